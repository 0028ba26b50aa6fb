/*
 * Framework-fragment version of DeclineDialog: it builds the same dialog through
 * DeclineDialog.create, and after the fragment's own dismiss handling it reports each dismissal,
 * by OK or by cancelling, to its listener.
 */
package com.bradero.ghsdk.gdpr;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * DeclineDialog for a main activity that is a plain android.app.Activity.
 */
public class DeclineDialogLegacy extends DialogFragment implements IDeclineDialog {
    private OnDialogDismissedListener listener;

    @Override
    public void setOnDialogDismissedListener(OnDialogDismissedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return DeclineDialog.create(getActivity());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        listener.onDialogDismissed();
    }
}
