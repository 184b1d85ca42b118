// Stand-in for Google Play services' sign-in options: whether Play Games access is asked for, and
// the web client id an ID token is asked for, if any.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, null);
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions(true, null);

    final boolean games;
    final String idTokenClientId;

    private GoogleSignInOptions(boolean games, String idTokenClientId) {
        this.games = games;
        this.idTokenClientId = idTokenClientId;
    }

    public static final class Builder {
        private final boolean games;
        private String idTokenClientId;

        public Builder(GoogleSignInOptions options) {
            games = options.games;
            idTokenClientId = options.idTokenClientId;
        }

        /**
         * These requests are ignored here; Google's builder adds them to the options.
         */
        public Builder requestId() {
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public Builder requestProfile() {
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            idTokenClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(games, idTokenClientId);
        }
    }
}
