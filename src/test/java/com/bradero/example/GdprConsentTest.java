/*
 * Drives the consent flow through ExampleGame's AndroidX dialogs: declining shows the decline
 * dialog, and closing that brings the consent dialog back. Opting in closes the consent dialog and
 * raises NativeGame.consentsGranted by one. The showing and click helpers are shared with the
 * legacy and retry tests. click idles the main looper, so the fragment transactions and posted
 * work that follow a click have run before the next assertion.
 */
package com.bradero.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the example game, which asks for consent; the README runs this test to show it. */
@RunWith(RobolectricTestRunner.class)
public class GdprConsentTest {
    @Test
    public void declineAndDismissAskAgainUntilTheGameHearsOfConsent() {
        ExampleGame game = Robolectric.buildActivity(ExampleGame.class).setup().get();

        AlertDialog consent = showing(game, "gdprConsentDialog");
        click(consent, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(consent.isShowing());
        click(showing(game, "gdprDeclineDialog"), DialogInterface.BUTTON_POSITIVE);

        consent = showing(game, "gdprConsentDialog");
        // The decline round must report no consent, so the count is still zero before opting in.
        assertEquals(0, NativeGame.consentsGranted);
        click(consent, DialogInterface.BUTTON_POSITIVE);
        assertFalse(consent.isShowing());
        // Opting in must not lead to a decline dialog.
        assertNull(game.getSupportFragmentManager().findFragmentByTag("gdprDeclineDialog"));
        assertEquals(1, NativeGame.consentsGranted);
    }

    static AlertDialog showing(FragmentActivity activity, String tag) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        assertTrue(tag, fragment.getDialog().isShowing());
        return (AlertDialog) fragment.getDialog();
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
