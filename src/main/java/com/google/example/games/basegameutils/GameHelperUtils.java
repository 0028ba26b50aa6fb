/*
 * Turns Play Games activity result codes and ConnectionResult status codes into readable names for
 * logs and messages. It also maps a small index to a localized message and logs what to compare
 * when the app is misconfigured. Both code converters fall back to the decimal number for codes
 * they don't name, so callers can always print something. Everything is static and stateless, so
 * any method can be called at any time.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bradero.ghsdk.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.GamesActivityResultCodes;

/**
 * Readable codes, messages and debug info for GooglePlayV2HelperActivity.
 */
class GameHelperUtils {
    // Indexed by the argument of getString: 0 unknown error, 1 sign-in failed, 2 app
    // misconfigured, 3 license failed.
    private static final int[] RES_IDS = {
            R.string.gamehelper_unknown_error, R.string.gamehelper_sign_in_failed,
            R.string.gamehelper_app_misconfigured, R.string.gamehelper_license_failed
    };

    /**
     * RESULT_OK and RESULT_CANCELED come from Activity, the rest from the games result codes. An
     * unnamed code comes back as its number: Activity.RESULT_FIRST_USER, which is 1, gives "1".
     */
    static String activityResponseCodeToString(int respCode) {
        switch (respCode) {
            case Activity.RESULT_OK: return "RESULT_OK";
            case Activity.RESULT_CANCELED: return "RESULT_CANCELED";
            case GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED: return "RESULT_RECONNECT_REQUIRED";
            case GamesActivityResultCodes.RESULT_SIGN_IN_FAILED: return "RESULT_SIGN_IN_FAILED";
            case GamesActivityResultCodes.RESULT_LICENSE_FAILED: return "RESULT_LICENSE_FAILED";
            case GamesActivityResultCodes.RESULT_APP_MISCONFIGURED: return "RESULT_APP_MISCONFIGURED";
            default: return String.valueOf(respCode);
        }
    }

    /**
     * Any status the switch does not list, for example a code added by a newer library, comes back
     * as its decimal number, not as an error.
     */
    static String errorCodeToString(int errorCode) {
        switch (errorCode) {
            case ConnectionResult.SUCCESS: return "SUCCESS";
            case ConnectionResult.SERVICE_MISSING: return "SERVICE_MISSING";
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED: return "SERVICE_VERSION_UPDATE_REQUIRED";
            case ConnectionResult.SERVICE_DISABLED: return "SERVICE_DISABLED";
            case ConnectionResult.SIGN_IN_REQUIRED: return "SIGN_IN_REQUIRED";
            case ConnectionResult.INVALID_ACCOUNT: return "INVALID_ACCOUNT";
            case ConnectionResult.RESOLUTION_REQUIRED: return "RESOLUTION_REQUIRED";
            case ConnectionResult.NETWORK_ERROR: return "NETWORK_ERROR";
            case ConnectionResult.INTERNAL_ERROR: return "INTERNAL_ERROR";
            case ConnectionResult.SERVICE_INVALID: return "SERVICE_INVALID";
            case ConnectionResult.DEVELOPER_ERROR: return "DEVELOPER_ERROR";
            case ConnectionResult.LICENSE_CHECK_FAILED: return "LICENSE_CHECK_FAILED";
            case ConnectionResult.CANCELED: return "CANCELED";
            case ConnectionResult.TIMEOUT: return "TIMEOUT";
            case ConnectionResult.INTERRUPTED: return "INTERRUPTED";
            case ConnectionResult.API_UNAVAILABLE: return "API_UNAVAILABLE";
            case ConnectionResult.SIGN_IN_FAILED: return "SIGN_IN_FAILED";
            case ConnectionResult.SERVICE_UPDATING: return "SERVICE_UPDATING";
            default: return String.valueOf(errorCode);
        }
    }

    /**
     * whichString must be 0 to 3, an index into RES_IDS; any other value throws
     * ArrayIndexOutOfBoundsException. The text is resolved through ctx, so it follows that
     * context's locale.
     */
    static String getString(Context ctx, int whichString) {
        return ctx.getString(RES_IDS[whichString]);
    }

    /**
     * Logs a warning, not an error, under the helper activity's tag, and fills in this build's
     * package name so the message shows the exact value to compare in the Play Console.
     */
    static void printMisconfiguredDebugInfo(Context ctx) {
        Log.w(GooglePlayV2HelperActivity.TAG, "**** APP NOT CORRECTLY CONFIGURED TO USE PLAY GAMES SERVICES: check that the"
                + " Play Console's game has the package name " + ctx.getPackageName()
                + ", the SHA1 of this build's signing certificate and the game's app ID.");
    }
}
