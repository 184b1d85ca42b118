/*
 * Runs Google sign-in, silent sign-in and sign-out for Unity through a headless fragment. Each
 * static entry point adds a new fragment carrying an "action" argument, and onCreateView reads it
 * and dispatches to the matching routine. That routine reports back with UnitySendMessage to the
 * object named by UnityGameObjectName and then removes the fragment. The sign-in client is a
 * static shared by all instances: interactive sign-in builds it with the requested options, while
 * sign-out and silent sign-in fall back to default options when none exists. WebClientId, also
 * static, persists between calls and decides whether an ID token is requested.
 */
package com.gardenix.xgoogle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInFragment extends Fragment {
    private static final String Tag = "GoogleSingInTag";
    private static final String UnitySuccessCallbackName = "UnityGoogleSignInSuccessCallback";
    private static final String UnitySignOutCallbackName = "UnityGoogleSignOutCallback";
    private static final String UnityErrorCallbackName = "UnityGoogleSignInErrorCallback";
    /**
     * Request code matched in onActivityResult to pick out the sign-in intent's result.
     */
    private static final int RC_SIGN_IN = 100;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Shared by every fragment instance and kept across calls, so a later sign-out or silent
     * sign-in reuses the options chosen by the last interactive sign-in.
     */
    private static GoogleSignInClient mGoogleSignInClient;
    /**
     * Target object for every Unity callback; nothing in this class assigns it, so it must be set
     * before any action is started.
     */
    public static String UnityGameObjectName;
    /**
     * Stays set after SignIn(act, client_id), so later SignIn(act) calls keep requesting an ID
     * token with the same id.
     */
    public static String WebClientId;

    public static void SignIn(Activity act, String client_id) {
        WebClientId = client_id;
        SignIn(act);
    }

    public static void SignOut(Activity act) {
        Log.d("Unity", "SignOut");
        FragmentManager fm = act.getFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        GoogleSignInFragment f = new GoogleSignInFragment();
        Bundle b = new Bundle();
        b.putString("action", "sign_out");
        f.setArguments(b);
        trans.add(f, Tag);
        // commitAllowingStateLoss lets the add go through even after the activity saved its state,
        // where a plain commit would throw.
        trans.commitAllowingStateLoss();
    }

    // activity 是从unity那里传递过来的，其实就是当前的Actiivty
    public static void SignIn(Activity act) {
        Log.d("Unity", "sign in" + WebClientId);
        FragmentManager fm = act.getFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        GoogleSignInFragment f = new GoogleSignInFragment();
        Bundle b = new Bundle();
        b.putString("action", "sign_in");
        f.setArguments(b);
        // Every request adds a new fragment under the same tag, so several instances can coexist;
        // each one's hideFragment removes only itself.
        trans.add(f, Tag);
        trans.commitAllowingStateLoss();
    }

    /**
     * Silent sign-in uses the static client left by an earlier interactive SignIn or SignOut, or
     * a default one made by signInSilently on a fresh process.
     */
    public static void Silient(Activity act) {
        Log.d("Unity", "sign Silient");
        FragmentManager fm = act.getFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        GoogleSignInFragment f = new GoogleSignInFragment();
        Bundle b = new Bundle();
        b.putString("action", "silient");
        f.setArguments(b);
        trans.add(f, Tag);
        trans.commitAllowingStateLoss();
    }

    /**
     * Dispatch happens here because a fragment added without a container still gets onCreateView,
     * and returning null keeps it view-less. An action that matches none of the three strings does
     * nothing, and the fragment stays attached.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("Unity", "onCreateView ");
        if (container == null) {
            Log.d("Unity", "null ");
        }
        Bundle b = this.getArguments();
        String action = b.getString("action");
        Log.d("Unity", "action " + action);
        if ("sign_in".equals(action)) {
            __SignIn();
        } else if ("sign_out".equals(action)) {
            __signOut();
        }else if ("silient".equals(action)){
            signInSilently();
        }
        return null;
    }

    void __SignIn() {
        Log.d("Unity", "Gsign __SignIn");
        // On failure checkPlayServices has already reported the error to Unity and removed the
        // fragment.
        if(!checkPlayServices()){
            return;
        }

        GoogleSignInAccount lastAcc = GoogleSignIn.getLastSignedInAccount(getActivity());
        // 已经sign in了
        if (lastAcc != null) {
            Log.d("Unity", "GoogleSign sign  already");
            hideFragment();
            onConnected(lastAcc);
        } else {
            // Requests the account id, email and basic profile; serializeSignInAccount reads these
            // fields back.
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(
                    GoogleSignInOptions.DEFAULT_SIGN_IN).requestId()
                    .requestEmail().requestProfile();
            // An ID token is requested only for a non-null, non-empty WebClientId; otherwise the
            // account's getIdToken returns null.
            if (WebClientId != null) {
                if (WebClientId.length() > 0) {
                    builder.requestIdToken(WebClientId);
                }
            }
            GoogleSignInOptions gso = builder.build();
            // Overwrites the shared client, so later sign-out and silent calls use these options.
            mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
            startSignInIntent();
        }
    }

    /**
     * Every successful path (cached account, interactive result, silent result) ends here, which
     * sends the account to Unity and removes the fragment.
     */
    public void onConnected(GoogleSignInAccount googleSignInAccount) {
        Log.d("Unity", "GoogleSign onConnected " + googleSignInAccount.getId()
                + "," + googleSignInAccount.getDisplayName() + ","
                + googleSignInAccount.getEmail());
        sendAccountToUnity(googleSignInAccount);

    }

    private void onDisconnected() {
        Log.d("Unity", "onDisconnected()");
    }

    /**
     * Shows the failure in a dialog. Status stays 0 unless the exception is an ApiException, and
     * the message is the status_exception_error format filled with details, status and the
     * exception.
     */
    private void handleException(Exception e, String details) {
        int status = 0;

        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            status = apiException.getStatusCode();
        }

        String message = getString(R.string.status_exception_error, details,
                status, e);

        new AlertDialog.Builder(getActivity()).setMessage(message)
                .setNeutralButton(android.R.string.ok, null).show();
    }

    public void startSignInIntent() {
        // The result arrives in onActivityResult with RC_SIGN_IN, and the fragment stays attached
        // until then.
        startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RC_SIGN_IN results are handled; any other request code is ignored.
        if (requestCode == RC_SIGN_IN) {
            Log.d("Unity", "GoogleSign onActivityResult" + requestCode + "," + resultCode);
            Task<GoogleSignInAccount> task = GoogleSignIn
                    .getSignedInAccountFromIntent(data);

            try {
                // getResult throws ApiException when the intent carries a failure, routing it to
                // the catch.
                GoogleSignInAccount account = task
                        .getResult(ApiException.class);
                onConnected(account);
            } catch (ApiException apiException) {
                String message = apiException.getMessage();
                // Falls back to the signin_other_error string so Unity never gets a null or empty
                // message.
                if (message == null || message.isEmpty()) {
                    message = getString(R.string.signin_other_error);
                }

                Log.d("Unity", "GoogleSign error" + message + ","
                        + apiException.getStatusCode());
                onDisconnected();
                sendErrorToUnity(message);
            }
        }
    }

    /**
     * Removal uses a plain commit, which throws IllegalStateException if the activity has already
     * saved its state.
     */
    private void hideFragment() {
        // remove fragment
        getFragmentManager().beginTransaction()
                .remove(this).commit();
    }

    private void sendAccountToUnity(GoogleSignInAccount acc) {
        // The payload is the JSON from serializeSignInAccount, or "{}" for a null account.
        UnityPlayer.UnitySendMessage(UnityGameObjectName,
                UnitySuccessCallbackName, serializeSignInAccount(acc));
        hideFragment();
    }

    private void sendErrorToUnity(String error) {
        UnityPlayer.UnitySendMessage(UnityGameObjectName, UnityErrorCallbackName,
                error);
        hideFragment();
    }

    /**
     * Builds a flat JSON object; a null account or a JSONException yields "{}". JSONObject.put
     * drops any field whose getter returns null, so an account fetched without an ID token
     * produces JSON with no Token key.
     */
    private static String serializeSignInAccount(GoogleSignInAccount acc) {
        String ret = "{}";
        try {
            Log.d("Unity", "Gsign sign ret " + acc);
            if (acc != null) {
                JSONObject j = new JSONObject();
                j.put("Id", acc.getId());
                j.put("Token", acc.getIdToken());
                j.put("DisplayName", acc.getDisplayName());
                j.put("Email", acc.getEmail());
                j.put("FamilyName", acc.getFamilyName());
                // A missing photo becomes an empty string rather than a dropped key.
                j.put("PhotoUrl", acc.getPhotoUrl() != null ? acc.getPhotoUrl().toString() : "");
                ret = j.toString();
            }
        } catch (JSONException e) {
        }
        return ret;
    }

    private void __signOut() {
        Log.d("Unity", "signOut()");
        // Without a prior interactive sign-in, the client is built with default options just to
        // sign out.
        if (mGoogleSignInClient == null) {
            Log.d("Unity", " client null");
            mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), GoogleSignInOptions.DEFAULT_SIGN_IN);
        }
        mGoogleSignInClient.signOut().addOnCompleteListener(getActivity(),
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // JSON or message errors are only logged; either way the fragment is
                        // removed after the callback.
                        try {
                            if (task.isSuccessful()) {
                                Log.d("Unity", "signOut(): success");
                                JSONObject j = new JSONObject();
                                // Unity receives {"error":"ok"} on success and the exception
                                // message under the same key on failure, so callers tell them
                                // apart by the value.
                                j.put("error", "ok");
                                UnityPlayer.UnitySendMessage(UnityGameObjectName,
                                        UnitySignOutCallbackName, j.toString());
                            } else {
                                Log.d("Unity", task.getException().getMessage());
                                JSONObject j = new JSONObject();
                                j.put("error", task.getException().getMessage());
                                UnityPlayer.UnitySendMessage(UnityGameObjectName,
                                        UnitySignOutCallbackName, j.toString());
                            }
                        } catch (Exception e) {
                            Log.d("Unity", e.getMessage());
                        }
                        hideFragment();
                    }
                });
    }

    private void signInSilently() {
        Log.d("Unity", "signInSilently()");
        // A fresh process with no earlier sign-in gets a default client, which requests no ID
        // token.
        if (mGoogleSignInClient == null) {
            mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), GoogleSignInOptions.DEFAULT_SIGN_IN);
        }

        // The listener is tied to the activity, so it is dropped if the activity stops before the
        // task completes.
        mGoogleSignInClient.silentSignIn().addOnCompleteListener(getActivity(),
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(
                            @NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            Log.d("Unity", "signInSilently(): success");
                            onConnected(task.getResult());
                        } else {
                            Log.d("Unity", "signInSilently(): failure", task.getException());
                            onDisconnected();
                            // Any silent failure is reported with the generic signin_other_error
                            // text, not the exception message.
                            sendErrorToUnity(getString(R.string.signin_other_error));
                        }
                    }
                });
    }
    /**
     * Returns true only when Play Services reports SUCCESS. A resolvable problem also shows the
     * system dialog; in either case Unity gets the sign-in error and the fragment is removed.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(getActivity());
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(getActivity(), resultCode,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i("Unity", "This device is not supported.");
            }
            sendErrorToUnity(getString(R.string.signin_other_error));
            return false;
        }
        return true;
    }
}
