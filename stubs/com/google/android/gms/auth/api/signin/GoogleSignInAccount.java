// Stand-in for a Google account signed in through Google Play services.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final String displayName;
    private final String email;
    private final String familyName;
    private final Uri photoUrl;
    private final boolean games;

    /**
     * Every value here comes from the stub's picker answer, not from Google's sign-in response.
     */
    GoogleSignInAccount(String id, String idToken, String displayName, String email,
                        String familyName, Uri photoUrl, boolean games) {
        this.id = id;
        this.idToken = idToken;
        this.displayName = displayName;
        this.email = email;
        this.familyName = familyName;
        this.photoUrl = photoUrl;
        this.games = games;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getFamilyName() {
        return familyName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /** Whether the account was signed in with DEFAULT_GAMES_SIGN_IN. */
    public boolean hasGamesAccess() {
        return games;
    }
}
