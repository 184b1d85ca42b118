// Stand-in for a Google Play Games player, made from the signed-in account.
package com.google.android.gms.games;

import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Player {
    private final GoogleSignInAccount account;

    Player(GoogleSignInAccount account) {
        this.account = account;
    }

    public String getPlayerId() {
        // Derived here from the account id, whereas the real id comes from Play Games.
        return UUID.nameUUIDFromBytes(("player:" + account.getId()).getBytes(StandardCharsets.UTF_8)).toString();
    }

    public String getDisplayName() {
        return account.getDisplayName();
    }

    public boolean hasIconImage() {
        return account.getPhotoUrl() != null;
    }

    public Uri getIconImageUri() {
        return account.getPhotoUrl();
    }
}
