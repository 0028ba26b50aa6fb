/*
 * Acts as a game's main activity. onCreate registers it with Util before the base class is
 * created, then makes it the sign-in listener and requests consent. Its two callbacks log each
 * sign-in outcome under the ExampleGame tag, where GooglePlayV2HelperActivityTest reads them back.
 */
package com.bradero.example;

import android.os.Bundle;
import android.util.Log;

import com.bradero.ghsdk.Util;
import com.bradero.ghsdk.gdpr.GDPRConsent;
import com.google.example.games.basegameutils.GooglePlayV2HelperActivity;

/**
 * The example game: its main activity, as a game links the SDK in.
 */
public class ExampleGame extends GooglePlayV2HelperActivity
        implements GooglePlayV2HelperActivity.GameHelperV2Listener {

    public ExampleGame() {
        super(CLIENT_GAMES);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.setMainActivity(this);
        super.onCreate(savedInstanceState);
        mListener = this;
        GDPRConsent.getInstance().requestConsent();
    }

    @Override
    public void onSignInSucceeded() {
        Log.i("ExampleGame", "Signed in");
    }

    @Override
    public void onSignInFailed() {
        Log.i("ExampleGame", "Sign-in failed: " + getSignInError());
    }
}
