/*
 * Shows the consent question in an AndroidX dialog fragment and reports the answer to one
 * listener, with true for opt-in and false for decline. The listener must be set before the dialog
 * is created, because create captures it in the button callbacks. ConsentDialogLegacy reuses
 * create.
 */
package com.bradero.ghsdk.gdpr;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.bradero.ghsdk.R;

/**
 * Asks for consent. It can't be cancelled: only its opt-in and decline buttons leave it.
 */
public class ConsentDialog extends DialogFragment implements IConsentDialog {
    private OnUserOptionListener listener;

    public ConsentDialog() {
        setCancelable(false);
    }

    @Override
    public void setOnUserOptionListener(OnUserOptionListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return create(getActivity(), listener);
    }

    /**
     * A null listener fails only when a button is clicked, with a NullPointerException inside the
     * callback.
     */
    static Dialog create(Context context, OnUserOptionListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.gdpr_consent_title)
                .setMessage(R.string.gdpr_consent_message)
                .setPositiveButton(R.string.gdpr_opt_in, (dialog, which) -> listener.onUserOption(true))
                .setNegativeButton(R.string.gdpr_decline, (dialog, which) -> listener.onUserOption(false))
                .create();
    }
}
