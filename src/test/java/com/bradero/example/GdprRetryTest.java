/*
 * Checks that a consent request made while the main activity is finishing adds no dialog to it. It
 * then checks that a later retry shows the dialog on whichever main activity is registered by
 * then. The two-second idle only bounds the retry's delay; GDPRConsent sets the actual delay.
 */
package com.bradero.example;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.bradero.ghsdk.Util;
import com.bradero.ghsdk.gdpr.GDPRConsent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GdprRetryTest {
    @Test
    public void aFinishingMainActivityGetsNoDialogAndTheRetryShowsIt() {
        FragmentActivity finishing = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        finishing.finish();
        Util.setMainActivity(finishing);
        GDPRConsent.getInstance().requestConsent();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(finishing.getSupportFragmentManager().findFragmentByTag("gdprConsentDialog"));

        FragmentActivity usable = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // No second request is made, so the dialog on this activity can only come from the retry.
        Util.setMainActivity(usable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        GdprConsentTest.showing(usable, "gdprConsentDialog");
    }
}
