/*
 * Shows the same dialog as ConsentDialog, built by its shared create method, but as a framework
 * fragment. The listener must be set before onCreateDialog runs, since it is captured then.
 */
package com.bradero.ghsdk.gdpr;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * ConsentDialog for a main activity that is a plain android.app.Activity.
 */
public class ConsentDialogLegacy extends DialogFragment implements IConsentDialog {
    private OnUserOptionListener listener;

    public ConsentDialogLegacy() {
        setCancelable(false);
    }

    @Override
    public void setOnUserOptionListener(OnUserOptionListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return ConsentDialog.create(getActivity(), listener);
    }
}
