/*
 * Drives the Google sign-in bridge the way Unity would and reads its answers from the UnityPlayer
 * log. A picked account must come back as JSON, with a Token only when a web client id is given. A
 * cancelled picker or missing Play services must give the sign-in error string, a cached account
 * must skip the picker, and sign-out must clear that cache. answerPicker's result tells whether
 * the plug-in started the picker at all.
 */
package com.gardenix.xgoogle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

public class GoogleSignInFragmentTest extends UnityTestBase {
    private void signIn(String webClientId) {
        GoogleSignInFragment.UnityGameObjectName = "Sdk";
        GoogleSignInFragment.SignIn(activity, webClientId);
        // Runs posted work first, so a picker the plug-in started is waiting when answerPicker
        // looks for it.
        idle();
    }

    @Test
    public void signInSendsThePickedAccountToUnity() throws Exception {
        signIn("1234-web.apps.example");
        assertTrue(answerPicker("ann@example.com"));

        JSONObject account = new JSONObject(sent("Sdk UnityGoogleSignInSuccessCallback"));
        assertEquals("ann@example.com", account.getString("Email"));
        assertEquals("Ann Lee", account.getString("DisplayName"));
        assertEquals("Lee", account.getString("FamilyName"));
        assertEquals("https://example.com/ann.png", account.getString("PhotoUrl"));
        // Id and Token are only checked to be non-empty, since in the stubs they are a UUID of the
        // email and an unsigned JWT.
        assertFalse(account.getString("Id").isEmpty());
        assertFalse(account.getString("Token").isEmpty());
    }

    @Test
    public void signInWithoutWebClientIdSendsNoToken() throws Exception {
        signIn("");
        answerPicker("ann@example.com");

        JSONObject account = new JSONObject(sent("Sdk UnityGoogleSignInSuccessCallback"));
        assertFalse(account.has("Token"));
        assertEquals("ann@example.com", account.getString("Email"));
    }

    @Test
    public void backingOutOfThePickerSendsTheSignInError() {
        signIn("1234-web.apps.example");
        // The stub reads an empty email as a cancelled picker and fails with status 12501.
        answerPicker("");

        assertEquals(activity.getString(R.string.signin_other_error),
                sent("Sdk UnityGoogleSignInErrorCallback"));
        assertNull(sent("Sdk UnityGoogleSignInSuccessCallback"));
    }

    @Test
    public void signInWithACachedAccountSkipsThePicker() {
        signIn("1234-web.apps.example");
        answerPicker("ann@example.com");
        // Clearing the log means the success message asserted below can only come from the second
        // SignIn.
        ShadowLog.clear();

        signIn("1234-web.apps.example");
        assertFalse(answerPicker("bob@example.com"));
        assertTrue(sent("Sdk UnityGoogleSignInSuccessCallback").contains("ann@example.com"));
    }

    @Test
    public void withoutPlayServicesADialogShowsAndUnityGetsTheSignInError() {
        // Removing the package that the base class installed makes the availability stub report
        // SERVICE_MISSING.
        shadowOf(activity.getPackageManager()).deletePackage("com.google.android.gms");
        signIn("1234-web.apps.example");
        assertFalse(answerPicker("ann@example.com"));

        XGameServiceFragment.UnityGameObjectName = "Sdk";
        XGameServiceFragment.SignIn(activity);
        idle();
        assertFalse(answerPicker("ann@example.com"));
        String error = activity.getString(R.string.signin_other_error);
        assertEquals(error, sent("Sdk UnityGoogleSignInErrorCallback"));
        assertEquals(error, sent("Sdk XPlayGameServiceInErrorCallback"));
        // Two dialogs are expected, one from each bridge's sign-in call.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void signOutReportsOkAndTheNextSignInShowsThePicker() {
        signIn("1234-web.apps.example");
        answerPicker("ann@example.com");

        GoogleSignInFragment.SignOut(activity);
        idle();
        // Sign-out answers with a JSON body whose error field is the string ok.
        assertEquals("{\"error\":\"ok\"}", sent("Sdk UnityGoogleSignOutCallback"));

        signIn("1234-web.apps.example");
        assertTrue(answerPicker("ann@example.com"));
    }

    @Test
    public void silentSignInSendsTheSignedInAccountOrTheSignInError() throws Exception {
        // A fresh process: no client left by an earlier SignIn or SignOut.
        Field client = GoogleSignInFragment.class.getDeclaredField("mGoogleSignInClient");
        client.setAccessible(true);
        // Static fields outlive each test's activity in the same JVM, so the client left by an
        // earlier test is cleared through reflection.
        client.set(null, null);
        GoogleSignInFragment.UnityGameObjectName = "Sdk";
        // With no client and no signed-in account, Silient must report the sign-in error.
        GoogleSignInFragment.Silient(activity);
        idle();
        assertEquals(activity.getString(R.string.signin_other_error),
                sent("Sdk UnityGoogleSignInErrorCallback"));

        signIn("1234-web.apps.example");
        answerPicker("ann@example.com");
        ShadowLog.clear();
        GoogleSignInFragment.Silient(activity);
        idle();
        assertTrue(sent("Sdk UnityGoogleSignInSuccessCallback").contains("ann@example.com"));
    }
}
