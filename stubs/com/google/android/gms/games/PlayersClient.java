// Stand-in for Google Play Games' players client: the current player is the signed-in account's,
// for an account signed in with Play Games access.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class PlayersClient {
    private final GoogleSignInAccount account;

    PlayersClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Player> getCurrentPlayer() {
        if (!account.hasGamesAccess()) {
            return new Task<>(null, new ApiException(4, "SIGN_IN_REQUIRED"));
        }
        return new Task<>(new Player(account), null);
    }
}
