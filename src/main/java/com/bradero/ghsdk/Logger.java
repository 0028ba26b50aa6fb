/*
 * Writes errors to the Android log at error level; a throwable's null message is logged as "null".
 */
package com.bradero.ghsdk;

import android.util.Log;

public class Logger {
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }
}
