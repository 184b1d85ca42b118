package com.gardenix.xgoogle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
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
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Headless fragment that runs one Google Play Games action, chosen by the "action" argument, and
 * reports the result to Unity through UnitySendMessage. onCreateView returns null, so it never
 * shows a view; each instance removes itself once it has reported.
 */
public class XGameServiceFragment extends Fragment {
        private GoogleSignInClient mGoogleSignInClient;
        private PlayersClient mPlayersClient;

        private static final String Tag="XPlayGameService";
        private static final String UnitySuccessCallbackName="XPlayGameServiceSuccessCallback";
        private static final String UnityErrorCallbackName="XPlayGameServiceInErrorCallback";

        private static final int PLAY_SERVICES_RESOLUTION_REQUEST =9000;

        /**
         * Must be set before SignIn is called. Both Unity callbacks are sent to this object name.
         */
        public static String UnityGameObjectName;

        /**
         * Adds a fresh fragment under the shared tag. commitAllowingStateLoss lets the call
         * succeed even after the activity has saved its state, at the cost of losing the
         * transaction if the activity is restored.
         */
        public static void SignIn(Activity unityActivity) {
            Log.d("Unity","XPlayGameService sign ");
            FragmentTransaction trans = unityActivity.getFragmentManager().beginTransaction();
            XGameServiceFragment frag = new XGameServiceFragment();
            Bundle bundle = new Bundle();
            bundle.putString("action", "sign_in");
            frag.setArguments(bundle);
            trans.add(frag,Tag);
            trans.commitAllowingStateLoss();
        }
        
        public static void SignOut(Activity unityActivity) {
             Log.d("Unity","XPlayGameService sign out ");
             FragmentTransaction trans = unityActivity.getFragmentManager().beginTransaction();
             XGameServiceFragment frag = new XGameServiceFragment();
             Bundle bundle = new Bundle();
             bundle.putString("action", "sign_out");
             frag.setArguments(bundle);
             trans.add(frag,Tag);
             trans.commitAllowingStateLoss();
        }

        @Override
        public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
             Log.d("Unity","onCreateView ");
             if (container == null) {
                    Log.d("Unity","null ");
             }
             // The action is read here rather than in onCreate, so the work starts only once the
             // fragment is attached and getActivity() is non-null.
             String action = getArguments().getString("action");
             Log.d("Unity", "action " + action);
             if ("sign_in".equals(action)) {
                this.__SignIn();
             } else if ("sign_out".equals(action)) {
                this.__signOut();
             } else if ("silient".equals(action)) {
                // signInSilently uses mGoogleSignInClient, which only __SignIn and __signOut assign.
                // On a new instance that reaches this branch the field is still null.
                this.signInSilently();
             }

             return null;
        }

        public void __SignIn() {
            Log.d("Unity","XPlayGameService onStart");
            // This calls Fragment.onStart directly while inside onCreateView.
            super.onStart();
            if (checkPlayServices()) {
                // A cached account skips the interactive flow. The fragment stays attached for the
                // player lookup, and the callback that reports to Unity removes it.
                GoogleSignInAccount lastAcc = GoogleSignIn.getLastSignedInAccount(getActivity());
                if (lastAcc!=null) {
                    Log.d("Unity","XPlayGameService sign  already");
                    onConnected(lastAcc);
                } else {
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                        .build();
                    mGoogleSignInClient = GoogleSignIn.getClient(this.getActivity(), gso);
                    startSignInIntent();
                }
            }
        }

        /**
         * Starts the sign-in process by launching the sign-in intent; the result
         * arrives in onActivityResult.
         */
        public void startSignInIntent() {
            startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
        }
        /**
         * Request code for the sign-in intent. onActivityResult ignores any other code, including
         * PLAY_SERVICES_RESOLUTION_REQUEST from the Play Services error dialog.
         */
        private static final int RC_SIGN_IN = 200;
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == RC_SIGN_IN) {
                Log.d("Unity","XPlayGameService onActivityResult"+ requestCode + "," + resultCode);
                // A cancelled or failed sign-in shows up here as an ApiException from getResult,
                // not as a null account.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    onConnected(account);
                } catch (ApiException apiException) {
                    String message = apiException.getMessage();
                    // Falls back to a localized message so that Unity never receives a null or
                    // empty error string.
                    if (message == null || message.isEmpty()) {
                        message = getString(R.string.signin_other_error);
                    }
                    Log.d("Unity","XPlayGameService error" + message + "," + apiException.getStatusCode());
                    onDisconnected();
                    sendErrorToUnity(message);
                }
            }
        }

        public void __signOut() {
            Log.d("Unity","signOut()");

            // The fresh fragment that SignOut adds has no client yet, so a Play Games one is made.
            if (mGoogleSignInClient == null) {
                mGoogleSignInClient = GoogleSignIn.getClient(this.getActivity(), GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
            }
            mGoogleSignInClient.signOut().addOnCompleteListener(this.getActivity(),
                    new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                Log.d("Unity","signOut(): success");
                            } else {
                                handleException(task.getException(), "signOut() failed!");
                            }
                            onDisconnected();
                            hideFragment();
                        }
                    });
        }

        private void hideFragment() {
            // Removes this instance, not the first one found by the shared tag when calls overlap.
            getFragmentManager().beginTransaction().remove(this).commit();
        }

        public void onConnected(GoogleSignInAccount googleSignInAccount) {
            Log.d("Unity","XPlayGameService onConnected "+ googleSignInAccount.getId() + "," + googleSignInAccount.getDisplayName() 
                + "," + googleSignInAccount.getEmail());
            mPlayersClient = Games.getPlayersClient(this.getActivity(), googleSignInAccount);     
            
            // On success the player goes to Unity; on failure a dialog is shown and Unity gets
            // the error. Either way the fragment removes itself.
            mPlayersClient.getCurrentPlayer().addOnCompleteListener(
                    new OnCompleteListener<Player>() {
                        @Override
                        public void onComplete(@NonNull Task<Player> task) {
                            if (task.isSuccessful()) {
                                sendPlayerToUnity(task.getResult());
                            } else {
                                String details = getString(R.string.players_exception);
                                handleException(task.getException(), details);
                                sendErrorToUnity(details);
                            }
                        }
                    });
        }

        private void onDisconnected() {
            Log.d("Unity","onDisconnected()");
        }

        private void handleException(Exception e, String details) {
            // Stays 0 unless the exception is an ApiException, including when e is null.
            int status = 0;

            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                status = apiException.getStatusCode();
            }

            // The format arguments are, in order, details, status code and the exception.
            String message = getString(R.string.status_exception_error, details, status, e);

            new AlertDialog.Builder(this.getActivity())
                    .setMessage(message)
                    .setNeutralButton(android.R.string.ok, null)
                    .show();
        }

        private void signInSilently() {
            Log.d("Unity","signInSilently()");

            mGoogleSignInClient.silentSignIn().addOnCompleteListener(this.getActivity(),
                    new OnCompleteListener<GoogleSignInAccount>() {
                        @Override
                        public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                            if (task.isSuccessful()) {
                                Log.d("Unity","signInSilently(): success");
                                onConnected(task.getResult());
                            } else {
                                Log.d("Unity","signInSilently(): failure", task.getException());
                                onDisconnected();
                            }
                        }
                    });
        }

        private void sendPlayerToUnity(Player player) {
            UnityPlayer.UnitySendMessage(UnityGameObjectName, UnitySuccessCallbackName, serializePlayer(player));
            hideFragment();
        }

        private void sendErrorToUnity(String message) {
            UnityPlayer.UnitySendMessage(UnityGameObjectName, UnityErrorCallbackName, message);
            hideFragment();
        }

        /**
         * Returns "{}" when player is null, or when building the JSON throws. Otherwise it
         * returns an object with the keys Id, DisplayName and PhotoUrl, where PhotoUrl is "" if
         * the player has no icon.
         */
        private static String serializePlayer(Player player) {
            String ret = "{}";
            try {
                Log.d("Unity","XPlayGameService sign ret " + player);
                if (player != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Id", player.getPlayerId());
                    jsonObject.put("DisplayName", player.getDisplayName());
                    jsonObject.put("PhotoUrl", player.hasIconImage() ? player.getIconImageUri().toString() : "");
                    ret = jsonObject.toString();
                }
            } catch (JSONException ex) {
                // ignored
            }
            return ret;
        }

        private boolean checkPlayServices() {
            GoogleApiAvailability api = GoogleApiAvailability.getInstance();
            int code = api.isGooglePlayServicesAvailable(getActivity());
             boolean ret = true;
            // On a user-resolvable error the dialog is also shown. In either case the caller starts
            // no sign-in, Unity gets the sign-in error and the fragment is removed.
            if (code != ConnectionResult.SUCCESS) {
                if (api.isUserResolvableError(code)) {
                    api.getErrorDialog(getActivity(), code, PLAY_SERVICES_RESOLUTION_REQUEST).show();
                } else {
                    Log.i("Unity", "This device is not supported.");
                }
                sendErrorToUnity(getString(R.string.signin_other_error));
                ret = false;
            }
            return ret;
        }
}
