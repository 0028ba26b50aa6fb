/*
 * Shows why consent is needed in an AndroidX dialog fragment with one OK button, and reports
 * closing to one listener. OK has no handler of its own, so it only dismisses the dialog, which
 * reaches onDismiss as cancelling does. DeclineDialogLegacy reuses create.
 */
package com.bradero.ghsdk.gdpr;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bradero.ghsdk.R;

/**
 * Tells why consent is needed, and tells its listener when it is dismissed, however that happens.
 */
public class DeclineDialog extends DialogFragment implements IDeclineDialog {
    private OnDialogDismissedListener listener;

    @Override
    public void setOnDialogDismissedListener(OnDialogDismissedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return create(getActivity());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the fragment's own dismiss handling; a listener must be set by now or this
        // throws NullPointerException.
        listener.onDialogDismissed();
    }

    static Dialog create(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.gdpr_consent_title)
                .setMessage(R.string.gdpr_decline_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
