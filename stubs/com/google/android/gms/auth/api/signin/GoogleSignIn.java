// Stand-in for Google Play services' sign-in service, which is not rebuilt: the account picker's
// answer (the account's email under AccountManager.KEY_ACCOUNT_NAME, and the extras below) becomes
// the signed-in account, remembered until sign-out.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class GoogleSignIn {
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_FAMILY_NAME = "familyName";
    public static final String EXTRA_PHOTO_URL = "photoUrl";
    static final int SIGN_IN_REQUIRED = 4;
    static final int SIGN_IN_CANCELLED = 12501;

    static GoogleSignInAccount lastAccount;
    /** The options of the client whose picker was started last. */
    static GoogleSignInOptions pendingOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // Ignores the context and returns one static account, unlike the real service, which keeps
        // the signed-in account on the device.
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (email == null || email.isEmpty()) {
            return new Task<>(null, new ApiException(SIGN_IN_CANCELLED, null));
        }
        // Here the id is a name-based UUID of the email, so the same email always gives the same
        // id.
        String id = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
        String clientId = pendingOptions.idTokenClientId;
        String photo = data.getStringExtra(EXTRA_PHOTO_URL);
        lastAccount = new GoogleSignInAccount(id,
                clientId == null || clientId.isEmpty() ? null : idToken(clientId, id, email),
                data.getStringExtra(EXTRA_DISPLAY_NAME), email, data.getStringExtra(EXTRA_FAMILY_NAME),
                photo == null || photo.isEmpty() ? null : Uri.parse(photo), pendingOptions.games);
        return new Task<>(lastAccount, null);
    }

    /** An unsigned JWT naming the web client (aud) and the account (sub, email). */
    private static String idToken(String clientId, String id, String email) {
        try {
            JSONObject claims = new JSONObject().put("aud", clientId).put("sub", id).put("email", email);
            // Unsigned, with alg none, whereas Google issues signed ID tokens.
            return base64Url("{\"alg\":\"none\"}") + "." + base64Url(claims.toString()) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64Url(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
