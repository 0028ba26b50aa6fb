// Stand-in for the game's native code, whose C++ implements GDPRConsent.OnConsentGranted: see README.
package com.bradero.example;

import com.bradero.ghsdk.gdpr.GDPRConsent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GDPRConsent.class)
public class NativeGame {
    /** How often the game was told that the player consented. */
    public static int consentsGranted;

    @Implementation
    public static void OnConsentGranted() {
        consentsGranted++;
    }
}
