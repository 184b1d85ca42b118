/*
 * Runs one scripted session through the Firebase bridge and both sign-in bridges inside a single
 * test, so each step sees the state earlier steps left: stored preferences, the cached account and
 * any static client. After each call, report drains the main looper and prints only the Unity
 * messages and dialogs that appeared since the previous report, tracked by two counters.
 */
package com.gardenix.xgoogle;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * Plays Unity's part in a game's flow on a Robolectric activity, printing every message Unity
 * receives and every dialog the plug-in shows. Not a test; started as the README shows, with
 * -Demail= -Dname= -DfamilyName= -Dphoto= -DclientId= -Duid= -Durl= and -DplayServices=false.
 */
public class UnityHostExample extends UnityTestBase {
    /**
     * Read once per run, so every picker is answered with the same account, and a later SignIn
     * that shows the picker signs that account in again.
     */
    private final String email = System.getProperty("email", "ann@example.com");
    /**
     * Indexes into the UnityPlayer log and the shown-dialog list. Nothing here clears either list,
     * so both only grow, and each report prints just the new tail.
     */
    private int messagesShown;
    private int dialogsShown;

    @Test
    public void play() {
        // Any value other than the exact string false keeps Play services installed.
        if ("false".equals(System.getProperty("playServices"))) {
            shadowOf(activity.getPackageManager()).deletePackage("com.google.android.gms");
        }
        FirebaseUnity.Init(activity);
        FirebaseUnity.saveUidToLocal(System.getProperty("uid", "u-42"));
        FirebaseUnity.savePushTokenServerUrl(System.getProperty("url", "https://push.example.com/token"));
        FirebaseUnity.GetFirebaseToken();
        report("FirebaseUnity: Init, saveUidToLocal, savePushTokenServerUrl, GetFirebaseToken");
        SharedPreferences settings = activity.getSharedPreferences("xgoogle.xml", Context.MODE_PRIVATE);
        System.out.println("  stored uid: " + settings.getString("uid", null)
                + ", firebase_refresh_url: " + settings.getString("firebase_refresh_url", null));

        GoogleSignInFragment.UnityGameObjectName = "Sdk";
        // This Silient runs before any SignIn, so no account is signed in, because the base class
        // signs out during setup.
        GoogleSignInFragment.Silient(activity);
        report("GoogleSignInFragment.Silient");
        GoogleSignInFragment.SignIn(activity, System.getProperty("clientId", "1234-web.apps.example"));
        signIn("GoogleSignInFragment.SignIn");
        GoogleSignInFragment.Silient(activity);
        report("GoogleSignInFragment.Silient");
        // This overload takes no web client id.
        GoogleSignInFragment.SignIn(activity);
        signIn("GoogleSignInFragment.SignIn");
        GoogleSignInFragment.SignOut(activity);
        report("GoogleSignInFragment.SignOut");

        XGameServiceFragment.UnityGameObjectName = "Sdk";
        XGameServiceFragment.SignIn(activity);
        signIn("XGameServiceFragment.SignIn");
        XGameServiceFragment.SignIn(activity);
        signIn("XGameServiceFragment.SignIn");
        XGameServiceFragment.SignOut(activity);
        report("XGameServiceFragment.SignOut");
        XGameServiceFragment.SignIn(activity);
        signIn("XGameServiceFragment.SignIn");
    }

    private void signIn(String call) {
        // Idles before looking for the picker so a started one is found; report idles again after
        // the answer.
        idle();
        boolean shown = answerPicker(email, System.getProperty("name", "Ann Lee"),
                System.getProperty("familyName", "Lee"), System.getProperty("photo", "https://example.com/ann.png"));
        report(call + " (account picker " + (shown ? "shown" : "not shown") + ")");
    }

    private void report(String call) {
        idle();
        System.out.println(call);
        List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag("UnityPlayer");
        for (; messagesShown < messages.size(); messagesShown++) {
            System.out.println("  Unity <- " + messages.get(messagesShown).msg);
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsShown < dialogs.size(); dialogsShown++) {
            System.out.println("  dialog: " + shadowOf((AlertDialog) dialogs.get(dialogsShown)).getMessage());
        }
    }
}
