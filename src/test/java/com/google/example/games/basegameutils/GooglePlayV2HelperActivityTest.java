/*
 * Exercises GooglePlayV2HelperActivity through ExampleGame under Robolectric. Sign-in state lives
 * in two static GamesSignInClient flags: signedIn, and failNextSignIn, which makes the next
 * signIn() fail once. Each test starts a game and drives sign-in, resolution results or failure
 * dialogs. It then reads the outcome from the helper's fields and getters, from the ExampleGame
 * log lines the listener writes, and from the latest recorded dialog. Comparing that dialog by
 * identity with the one taken before an action proves that no dialog was shown.
 */
package com.google.example.games.basegameutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.bradero.example.ExampleGame;
import com.bradero.ghsdk.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.Player;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayV2HelperActivityTest {
    private ActivityController<ExampleGame> controller;
    private GooglePlayV2HelperActivity game;

    /**
     * The flags are static and outlive a test, so each test starts signed out with no pending
     * failure.
     */
    @Before
    public void signOut() {
        GamesSignInClient.signedIn = false;
        GamesSignInClient.failNextSignIn = false;
    }

    /**
     * setup() takes the activity through create, start and resume, so each call builds a fresh
     * game that checks sign-in during startup.
     */
    private void startGame() {
        controller = Robolectric.buildActivity(ExampleGame.class).setup();
        game = controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The messages the listener logged, in order, so a test can tell success from failure and
     * count callbacks.
     */
    private static List<String> listenerHeard() {
        return ShadowLog.getLogsForTag("ExampleGame").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static String latestMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void startChecksSignInAndCachesThePlayerId() {
        startGame();
        assertFalse(game.isSignedIn());
        assertNull(game.playerId);

        // A game started while signed in must pick up the player ID at startup without an explicit
        // sign-in.
        GamesSignInClient.signedIn = true;
        startGame();
        assertEquals(Player.ID, game.playerId);
        assertTrue(game.isSignedIn());
    }

    @Test
    public void signInV2TellsTheListenerOfSuccessAndFailure() {
        startGame();
        game.SignInV2();
        // Idled so that callbacks posted to the main looper have run before the checks.
        idle();
        assertEquals(List.of("Signed in"), listenerHeard());
        assertEquals(Player.ID, game.playerId);

        GamesSignInClient.signedIn = false;
        GamesSignInClient.failNextSignIn = true;
        game.SignInV2();
        idle();
        // This failure records no error object, so string concatenation prints null.
        assertEquals(List.of("Signed in", "Sign-in failed: null"), listenerHeard());
        assertFalse(game.isSignedIn());
    }

    @Test
    public void resolutionResults() {
        startGame();
        // A request code other than RC_RESOLVE must change nothing; the listener later hears only
        // the sign-in below.
        game.onActivityResult(GooglePlayV2HelperActivity.RC_UNUSED, Activity.RESULT_CANCELED, null);
        // RESULT_OK for a resolution must lead to a new sign-in, which sets the static flag and
        // logs success.
        game.onActivityResult(GooglePlayV2HelperActivity.RC_RESOLVE, Activity.RESULT_OK, null);
        idle();
        assertTrue(GamesSignInClient.signedIn);
        assertEquals(List.of("Signed in"), listenerHeard());

        Dialog before = ShadowDialog.getLatestDialog();
        // A cancelled resolution reports failure to the listener but shows no dialog.
        game.onActivityResult(GooglePlayV2HelperActivity.RC_RESOLVE, Activity.RESULT_CANCELED, null);
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(List.of("Signed in", "Sign-in failed: null"), listenerHeard());

        // Any other result code shows a failure dialog with the mapped message and records both
        // codes by name in a SignInFailureReason. The listener receives that reason, and the
        // misconfiguration hint is logged with the package name.
        game.onActivityResult(GooglePlayV2HelperActivity.RC_RESOLVE,
                GamesActivityResultCodes.RESULT_APP_MISCONFIGURED, null);
        assertEquals(game.getString(R.string.gamehelper_app_misconfigured), latestMessage());
        String error = "SignInFailureReason(serviceErrorCode:SIGN_IN_FAILED,activityResultCode:RESULT_APP_MISCONFIGURED)";
        assertEquals(error, game.getSignInError().toString());
        assertEquals("Sign-in failed: " + error, listenerHeard().get(2));
        assertTrue(ShadowLog.getLogsForTag(GooglePlayV2HelperActivity.TAG).stream()
                .anyMatch(log -> log.msg.contains(game.getPackageName())));
    }

    @Test
    public void failureDialogsPickTheMessageByResultCode() {
        startGame();
        Dialog before = ShadowDialog.getLatestDialog();
        // Just after startup no failure is recorded, so there is nothing to show.
        game.showFailureDialog();
        assertSame(before, ShadowDialog.getLatestDialog());

        // Each known failure code picks its own message; the service error is the same in every
        // row and does not appear in it.
        int[][] codesAndMessages = {
                {GamesActivityResultCodes.RESULT_SIGN_IN_FAILED, R.string.gamehelper_sign_in_failed},
                {GamesActivityResultCodes.RESULT_APP_MISCONFIGURED, R.string.gamehelper_app_misconfigured},
                {GamesActivityResultCodes.RESULT_LICENSE_FAILED, R.string.gamehelper_license_failed}};
        for (int[] codeAndMessage : codesAndMessages) {
            GooglePlayV2HelperActivity.showFailureDialog(game, codeAndMessage[0], ConnectionResult.SIGN_IN_FAILED);
            assertEquals(game.getString(codeAndMessage[1]), latestMessage());
        }
        // Any other code falls back to the unknown-error text, followed by a space and the service
        // error's name.
        GooglePlayV2HelperActivity.showFailureDialog(game, Activity.RESULT_FIRST_USER, ConnectionResult.NETWORK_ERROR);
        assertEquals(game.getString(R.string.gamehelper_unknown_error) + " NETWORK_ERROR", latestMessage());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void debugLogShowsWhatWouldBeAFailureDialogWhenDialogsAreOff() {
        startGame();
        assertSame(game, game.getGameHelper());
        // With error dialogs off, a failure shows nothing and, until debug logging is on, logs
        // nothing under the helper's tag.
        game.mShowErrorDialogs = false;
        Dialog before = ShadowDialog.getLatestDialog();
        game.onActivityResult(GooglePlayV2HelperActivity.RC_RESOLVE, GamesActivityResultCodes.RESULT_SIGN_IN_FAILED, null);
        assertTrue(ShadowLog.getLogsForTag(GooglePlayV2HelperActivity.TAG).isEmpty());

        // Debug logging makes the same failure log why no dialog was shown.
        game.enableDebugLog(true);
        game.onActivityResult(GooglePlayV2HelperActivity.RC_RESOLVE, GamesActivityResultCodes.RESULT_SIGN_IN_FAILED, null);
        assertSame(before, ShadowDialog.getLatestDialog());
        assertTrue(ShadowLog.getLogsForTag(GooglePlayV2HelperActivity.TAG).stream()
                .anyMatch(log -> log.msg.contains("Not showing error dialog")));
    }

    @Test
    public void simpleDialogsNeedAStartedActivity() {
        startGame();
        AlertDialog dialog = (AlertDialog) game.makeSimpleDialog("Hello");
        dialog.show();
        assertEquals("Hello", shadowOf(dialog).getMessage().toString());

        // Once the activity is stopped, makeSimpleDialog returns null, so callers must check the
        // result.
        controller.pause().stop();
        assertNull(game.makeSimpleDialog("Hello"));
    }
}
