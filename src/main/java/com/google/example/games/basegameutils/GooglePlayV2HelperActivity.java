package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.Player;

/**
 * FragmentActivity base for Play Games v2 sign-in. It initializes the SDK, checks auth, caches the
 * player ID and reports results to mListener.
 */
public abstract class GooglePlayV2HelperActivity extends FragmentActivity {
    protected GooglePlayV2HelperActivity mHelper;
    String playerId;
    /**
     * gamesSignInClient is set only in onCreate, so this must not run before it. The listener hears
     * the result when the sign-in completes.
     */
    public void SignInV2(){
        gamesSignInClient.signIn().addOnCompleteListener(signInTask -> {
            isAuthenticated = signInTask.isSuccessful() && signInTask.getResult().isAuthenticated();
            if(isAuthenticated) {   GetPlayerID();}
            notifyListener(isAuthenticated);
        });
    }


    // Should we show error dialogs?
    boolean mShowErrorDialogs = true;

    // Print debug logs?
    boolean mDebugLog = false;


    /**
     * Asynchronous. isAuthenticated and playerId change only when the task completes, and a failed
     * task counts as not authenticated.
     */
    void VerifyAuth() {
        gamesSignInClient.isAuthenticated().addOnCompleteListener(isAuthenticatedTask -> {
            isAuthenticated = isAuthenticatedTask.isSuccessful() &&
                    isAuthenticatedTask.getResult().isAuthenticated();
            if(isAuthenticated) {   GetPlayerID();}

        });
    }
    // Listener
    protected GameHelperV2Listener mListener = null;
    GamesSignInClient gamesSignInClient;
    private boolean isAuthenticated;

    // Activity request codes
    static final int RC_RESOLVE = 9001;
    static final int RC_UNUSED = 9002;

    // Reason for our most recent connection failure
    SignInFailureReason mSignInFailureReason = null;

    // tag for debug logging
    final static String TAG = "GooglePlayV2HelperActivity";

    // The Activity we are bound to. We need to keep a reference to the Activity
    // because some games methods require an Activity (a Context won't do). We
    // are careful not to leak these references: we release them on onStop().
    Activity mActivity = null;
    // app context
    Context mAppContext = null;

    // No connection is made with Play Games v2, so a failed resolution reports a failed sign-in.
    ConnectionResult mConnectionResult = new ConnectionResult(ConnectionResult.SIGN_IN_FAILED);

    // Client request flags
    public final static int CLIENT_GAMES = 0x01;

    // What clients we manage.
    protected int mRequestedClients = CLIENT_GAMES;

    /**
     * Runs before onCreate, so only fields are set here. No Play Games client exists yet.
     */
    protected GooglePlayV2HelperActivity(int requestedClients) {
        setRequestedClients(requestedClients);
        mActivity = this;
    }

    /**
     * Lazily returns this activity and applies the current debug-log setting once.
     */
    public GooglePlayV2HelperActivity getGameHelper() {
        if (mHelper == null) {
            mHelper = this;
            enableDebugLog(mDebugLog);
        }
        return mHelper;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialize the PGS V2 SDK.
        PlayGamesSdk.initialize(this);
        
        gamesSignInClient = PlayGames.getGamesSignInClient(this);

        VerifyAuth();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Set on every start and cleared in onStop. Dialogs can only be built while the activity
        // is started.
        mActivity = this;
        mAppContext = getApplicationContext();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mActivity = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        debugLog("onActivityResult: req=" +
                (requestCode == RC_RESOLVE ? "RC_RESOLVE" : String.valueOf(requestCode)) + ", resp="
                + GameHelperUtils.activityResponseCodeToString(responseCode));

        // Only results for RC_RESOLVE are handled here.
        if (requestCode != RC_RESOLVE) {
            debugLog("onActivityResult: request code not meant for us. Ignoring.");
            return;
        }

        // Resolving a sign-in failure means that user already selected an account
        // and granted permissions, so we'll try to sign in again.
        if (responseCode == RESULT_OK) {
            debugLog("onAR: Resolution was RESULT_OK, so connecting current client again.");
            if (gamesSignInClient != null) {
                SignInV2();
            }
        }
        else if (responseCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
            debugLog("onAR: Resolution was RECONNECT_REQUIRED, so reconnecting.");
            if (gamesSignInClient != null) {
                SignInV2();
            }
        }
        else if (responseCode == RESULT_CANCELED) {
            // Ah, the user canceled the operation. We'll interpret that as them
            // canceling the sign-in process, and give
            // up on everything.
            debugLog("onAR: Got a cancellation result, so disconnecting.");
            // Cleared so that showFailureDialog shows nothing after a cancel.
            mSignInFailureReason = null; // cancelling should not
            // produce any error dialogs!
            notifyListener(false);
        }
        else {
            // Whatever the problem we were trying to solve, it was not
            // solved. So give up and show an error message.
            debugLog("onAR: responseCode=" +
                    GameHelperUtils.activityResponseCodeToString(responseCode) +
                    ", so giving up.");
            giveUp(new SignInFailureReason(mConnectionResult.getErrorCode(), responseCode));
        }
    }


    /**
     * On failure playerId keeps its previous value, which is null before the first success.
     */
    void GetPlayerID() {
        PlayGames.getPlayersClient(this).getCurrentPlayer().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult() != null) {
                Player player = task.getResult();
                playerId = player.getPlayerId();
            } else {
                Log.e("PlayerID", "Failed to get Player ID", task.getException());
            }
        });
    }

    /**
     * Returns the value from an earlier check. The check started here finishes later, so a call
     * right after sign-in can still return false.
     */
    public boolean isSignedIn(){ VerifyAuth(); return isAuthenticated; }


    /**
     * Listener for sign-in success or failure events.
     */
    public interface GameHelperV2Listener {
        /**
         * Called when sign-in fails.
         */
        void onSignInFailed();

        void onSignInSucceeded();
    }

    /**
     * Enable debug logging.
     *
     * @param enabled Whether to enable debug logging.
     */
    public void enableDebugLog(boolean enabled) {
        mDebugLog = enabled;
        if (enabled) {
            debugLog("Debug log enabled.");
        }
    }

    /** @deprecated This method is deprecated. Use {@link #enableDebugLog(boolean)} instead. */
    @Deprecated
    public void enableDebugLog(boolean enabled, String tag) {
        Log.w(TAG, "GameHelper.enableDebugLog(boolean,String) is deprecated. " +
                "Use GameHelper.enableDebugLog(boolean)");
        enableDebugLog(enabled);
    }

    void debugLog(String message) {
        if (mDebugLog) {
            Log.d(TAG, "GooglePlayV2HelperActivity: " + message);
        }
    }

    /**
     * Shows an error dialog that's appropriate for the failure reason when not called from onActivityResult
     */
    public void showFailureDialog() {
        // Does nothing when no failure is recorded. After onStop mActivity is null, and the static
        // overload then only logs.
        if (mSignInFailureReason != null) {
            int errorCode = mSignInFailureReason.getServiceErrorCode();
            int actResp = mSignInFailureReason.getActivityResultCode();

            if (mShowErrorDialogs) {
                showFailureDialog(mActivity, actResp, errorCode);
            } else {
                debugLog("Not showing error dialog because mShowErrorDialogs==false. " +
                        "Error was: " + mSignInFailureReason);
            }
        }
    }

    /**
     * Shows an error dialog that's appropriate for the failure reason when called from onActivityResult called by the user attempting to sign-in
     */
    public static void showFailureDialog(Activity act, int actResp, int errorCode) {
        if (act == null) {
            Log.e("GameHelper", "*** No Activity. Can't show failure dialog!");
            return;
        }
        Dialog errorDialog;

        // The second argument of GameHelperUtils.getString selects the message:
        // 0 unknown error, 1 sign-in failed, 2 app misconfigured, 3 license failed.
        switch (actResp) {
            case GamesActivityResultCodes.RESULT_APP_MISCONFIGURED:
                errorDialog = makeSimpleDialog(act, GameHelperUtils.getString(act, 2));
                break;
            case GamesActivityResultCodes.RESULT_SIGN_IN_FAILED:
                errorDialog = makeSimpleDialog(act, GameHelperUtils.getString(act, 1));
                break;
            case GamesActivityResultCodes.RESULT_LICENSE_FAILED:
                errorDialog = makeSimpleDialog(act, GameHelperUtils.getString(act, 3));
                break;
            default:
                // No meaningful Activity response code, so generate a fallback dialog
                Log.e("GameHelper", "No standard error dialog available. Making fallback dialog.");
                // Unmapped result codes get the generic message plus the readable service error
                // code.
                String errString = GameHelperUtils.getString(act, 0);
                errorDialog = makeSimpleDialog(act, errString + " " + GameHelperUtils.errorCodeToString(errorCode));
                break;
        }

        errorDialog.show();
    }

    static Dialog makeSimpleDialog(Activity activity, String text) {
        return (new AlertDialog.Builder(activity)).setMessage(text)
                .setNeutralButton(android.R.string.ok, null).create();
    }

    static Dialog makeSimpleDialog(Activity activity, String title, String text) {
        return (new AlertDialog.Builder(activity)).setMessage(text).setTitle(title)
                .setNeutralButton(android.R.string.ok, null).create();
    }

    /**
     * Returns null while the activity is stopped, so callers must check.
     */
    public Dialog makeSimpleDialog(String text) {
        if (mActivity == null) {
            logError("*** makeSimpleDialog failed: no current Activity!");
            return null;
        }
        return makeSimpleDialog(mActivity, text);
    }

    public Dialog makeSimpleDialog(String title, String text) {
        if (mActivity == null) {
            logError("*** makeSimpleDialog failed: no current Activity!");
            return null;
        }
        return makeSimpleDialog(mActivity, title, text);
    }

    void logWarn(String message) {
        Log.w(TAG, "!!! GooglePlayV2 WARNING: " + message);
    }

    void logError(String message) {
        Log.e(TAG, "*** GooglePlayV2 ERROR: " + message);
    }

    // Error-related accessors
    public boolean hasSignInError() {
        return mSignInFailureReason != null;
    }

    public SignInFailureReason getSignInError() {
        return mSignInFailureReason;
    }


    /**
     * The reason is stored before the dialog and the listener run, so the listener can read it via
     * getSignInError().
     */
    void giveUp(SignInFailureReason reason) {
        mSignInFailureReason = reason;
        if (mSignInFailureReason.mActivityResultCode == GamesActivityResultCodes.RESULT_APP_MISCONFIGURED) {
            // Uses mAppContext, which is set in onStart.
            GameHelperUtils.printMisconfiguredDebugInfo(mAppContext);
        }
        showFailureDialog();
        notifyListener(false);
    }

    /**
     * Represents the reason for a Google Games sign-in failure: the service error
     * code and, if any, the activity result code.
     */
    public static class SignInFailureReason {
        /**
         * Marks "no activity result". toString then omits the activityResultCode part.
         */
        public static final int NO_ACTIVITY_RESULT_CODE = -100;
        int mServiceErrorCode;
        int mActivityResultCode;

        public int getServiceErrorCode() {
            return mServiceErrorCode;
        }

        public int getActivityResultCode() {
            return mActivityResultCode;
        }

        public SignInFailureReason(int serviceErrorCode, int activityResultCode) {
            mServiceErrorCode = serviceErrorCode;
            mActivityResultCode = activityResultCode;
        }

        public SignInFailureReason(int serviceErrorCode) {
            this(serviceErrorCode, NO_ACTIVITY_RESULT_CODE);
        }

        @Override
        public String toString() {
            return "SignInFailureReason(serviceErrorCode:" +
                    GameHelperUtils.errorCodeToString(mServiceErrorCode) +
                    ((mActivityResultCode == NO_ACTIVITY_RESULT_CODE) ? ")" :
                            (",activityResultCode:" +
                                    GameHelperUtils.activityResponseCodeToString(mActivityResultCode) + ")"));
        }
    }

    // Sets the requested clients.
    protected void setRequestedClients(int requestedClients) {
        mRequestedClients = requestedClients;
    }

    // Notifies the listener of sign-in success or sign-in failure. This is
    // never supposed to be called directly; it's called automatically when
    // sign-in succeeds or fails.
    void notifyListener(boolean success) {
        debugLog("Notifying LISTENER of sign-in " +
                (success ? "SUCCESS" :
                        mSignInFailureReason != null ? "FAILURE (error)" : "FAILURE (no error)"));
        // With no listener set, results are only logged.
        if (mListener != null) {
            if (success) mListener.onSignInSucceeded();
            else mListener.onSignInFailed();
        }


    }

}
