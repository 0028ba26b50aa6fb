// Stand-in for Play Games Services v2, a sign-in service that no registry serves: see README.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * One player's account on the device. It starts signed out; signIn() signs the player in, unless
 * a test has set failNextSignIn.
 */
public class GamesSignInClient {
    public static boolean signedIn;
    public static boolean failNextSignIn;

    public Task<AuthenticationResult> signIn() {
        signedIn = signedIn || !failNextSignIn;
        failNextSignIn = false;
        return isAuthenticated();
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(signedIn));
    }
}
