// Stand-in for Play Games Services v2, a sign-in service that no registry serves: see README.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    public static void initialize(Context context) {
    }
}
