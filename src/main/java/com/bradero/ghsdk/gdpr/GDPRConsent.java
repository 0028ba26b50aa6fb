/*
 * Shows a GDPR consent dialog on the main thread and repeats it until the user opts in, then
 * reports the grant to native code through OnConsentGranted. A single singleton, built when the
 * class loads, picks support-library or framework dialog classes by the type of the main activity.
 * Declining opens a second dialog, and dismissing that dialog asks for consent again. An unusable
 * activity or a failed show is retried every two seconds.
 */
package com.bradero.ghsdk.gdpr;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bradero.ghsdk.Logger;
import com.bradero.ghsdk.Util;

public class GDPRConsent {
    private final static String TAG = GDPRConsent.class.getSimpleName();

    /**
     * Built when the class initializes, so Util.getMainActivity() must already return an activity
     * by then, because the constructor dereferences it right away.
     */
    private final static GDPRConsent instance = new GDPRConsent();
    private IConsentDialog consentDialog;
    private IDeclineDialog declineDialog;

    protected GDPRConsent() {
        final Activity gameActivity = Util.getMainActivity();

        final Handler handler = new Handler(gameActivity.getMainLooper());

        // The dialogs are assigned later on the main looper, not here. A requestConsent post
        // queued after this one still finds them set, because both posts go to the same main
        // looper and run in order.
        handler.post(() -> {
            if (gameActivity instanceof FragmentActivity) {
                consentDialog = new ConsentDialog();
                declineDialog = new DeclineDialog();
            } else {
                consentDialog = new ConsentDialogLegacy();
                declineDialog = new DeclineDialogLegacy();
            }

            consentDialog.setOnUserOptionListener(optIn -> {
                if (!optIn) {
                    showDeclinedDialog();
                } else {
                    OnConsentGranted();
                }
            });

            // Dismissing the decline dialog reopens the consent dialog, so declining loops until
            // the user opts in.
            declineDialog.setOnDialogDismissedListener(this::requestConsent);
        });
    }

    public static GDPRConsent getInstance() {
        return instance;
    }

    public void requestConsent() {
        final Activity gameActivity = Util.getMainActivity();

        final Handler handler = new Handler(Looper.getMainLooper());

        if (gameActivity == null || gameActivity.isFinishing() || gameActivity.isDestroyed()) {
            Logger.error(TAG, "requestConsent: Activity is not available, cannot show dialog");
            // Retries on a fixed 2000 ms delay with no limit until the activity is usable again.
            handler.postDelayed(this::requestConsent, 2000);
            return;
        }

        handler.post(() -> {
            try {
                if (gameActivity instanceof FragmentActivity) {
                    ((DialogFragment)consentDialog).show(((FragmentActivity)gameActivity).getSupportFragmentManager(), "gdprConsentDialog");
                } else {
                    ((android.app.DialogFragment)consentDialog).show(gameActivity.getFragmentManager(), "gdprConsentDialog");
                }
            } catch (IllegalStateException exception) {
                // show threw IllegalStateException, so the same two-second retry is scheduled.
                Logger.error(TAG, "requestConsent: Failed to show consent dialog");
                Logger.error(TAG, exception);
                handler.postDelayed(this::requestConsent, 2000);
            }
        });
    }

    private void showDeclinedDialog() {
        final Activity gameActivity = Util.getMainActivity();

        if (gameActivity instanceof FragmentActivity) {
            ((DialogFragment)declineDialog).show(((FragmentActivity)gameActivity).getSupportFragmentManager(), "gdprDeclineDialog");
        } else {
            ((android.app.DialogFragment)declineDialog).show(gameActivity.getFragmentManager(), "gdprDeclineDialog");
        }
    }

    /**
     * Implemented in native code and called only when the user opts in.
     */
    public static native void OnConsentGranted();
}
