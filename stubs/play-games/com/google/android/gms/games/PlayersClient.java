// Stand-in for Play Games Services v2, a sign-in service that no registry serves: see README.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {
    public Task<Player> getCurrentPlayer() {
        if (!GamesSignInClient.signedIn) {
            return Tasks.forException(new IllegalStateException("No player is signed in"));
        }
        return Tasks.forResult(new Player(Player.ID));
    }
}
