/*
 * Runs the decline-then-consent flow on a plain android.app.Activity, so the dialogs live in the
 * framework fragment manager. Here the test itself registers the activity with Util and requests
 * consent, then idles the looper before looking for the first dialog. The decline dialog is closed
 * by cancelling it rather than by its OK button.
 */
package com.bradero.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Looper;

import com.bradero.ghsdk.Util;
import com.bradero.ghsdk.gdpr.GDPRConsent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A plain android.app.Activity as the main activity gets the framework's dialogs. */
@RunWith(RobolectricTestRunner.class)
public class GdprLegacyTest {
    @Test
    public void declineAndDismissAskAgainUntilTheGameHearsOfConsent() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Util.setMainActivity(game);
        GDPRConsent.getInstance().requestConsent();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog consent = showing(game, "gdprConsentDialog");
        GdprConsentTest.click(consent, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(consent.isShowing());
        AlertDialog decline = showing(game, "gdprDeclineDialog");
        // Cancelling, as a back press does, must count as a dismissal and bring the consent dialog
        // back.
        decline.cancel();
        shadowOf(Looper.getMainLooper()).idle();

        consent = showing(game, "gdprConsentDialog");
        GdprConsentTest.click(consent, DialogInterface.BUTTON_POSITIVE);
        assertFalse(consent.isShowing());
        assertEquals(1, NativeGame.consentsGranted);
    }

    /**
     * Same check as GdprConsentTest.showing, but through the framework fragment manager, where the
     * legacy dialogs are added.
     */
    private static AlertDialog showing(Activity activity, String tag) {
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        assertTrue(tag, fragment.getDialog().isShowing());
        return (AlertDialog) fragment.getDialog();
    }
}
