package com.bradero.ghsdk.gdpr;

public interface IConsentDialog {
    void setOnUserOptionListener(OnUserOptionListener listener);

    interface OnUserOptionListener {
        /** @param optIn true when the user opts in, false when the user declines. */
        void onUserOption(boolean optIn);
    }
}
