package com.bradero.ghsdk;

import android.app.Activity;

/**
 * Holds the game's main activity, which the game registers in its onCreate before it first uses
 * the SDK.
 */
public class Util {
    private static Activity mainActivity;

    public static Activity getMainActivity() {
        return mainActivity;
    }

    public static void setMainActivity(Activity activity) {
        mainActivity = activity;
    }
}
