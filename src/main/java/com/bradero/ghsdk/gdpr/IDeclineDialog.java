/*
 * Lets a decline dialog tell one listener that it has closed.
 */
package com.bradero.ghsdk.gdpr;

public interface IDeclineDialog {
    void setOnDialogDismissedListener(OnDialogDismissedListener listener);

    interface OnDialogDismissedListener {
        void onDialogDismissed();
    }
}
