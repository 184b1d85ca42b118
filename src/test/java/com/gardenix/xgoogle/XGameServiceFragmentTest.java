/*
 * Drives the Play Games sign-in bridge as Unity would. A picked account must come back as player
 * JSON, and a cached account must come back without showing the picker. A cancelled picker, or a
 * player lookup without Play Games access, must come back as error strings, and sign-out must
 * clear the signed-in account.
 */
package com.gardenix.xgoogle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class XGameServiceFragmentTest extends UnityTestBase {
    private void signIn() {
        XGameServiceFragment.UnityGameObjectName = "Sdk";
        XGameServiceFragment.SignIn(activity);
        idle();
    }

    @Test
    public void signInSendsThePlayerToUnity() throws Exception {
        signIn();
        assertTrue(answerPicker("ann@example.com"));

        JSONObject player = new JSONObject(sent("Sdk XPlayGameServiceSuccessCallback"));
        // In the stub the player id is a UUID built from the account id, so only its presence is
        // checked.
        assertFalse(player.getString("Id").isEmpty());
        assertEquals("Ann Lee", player.getString("DisplayName"));
        assertEquals("https://example.com/ann.png", player.getString("PhotoUrl"));
    }

    @Test
    public void signInWithACachedAccountSendsThePlayerWithoutThePicker() {
        signIn();
        answerPicker("ann@example.com");
        String player = sent("Sdk XPlayGameServiceSuccessCallback");
        ShadowLog.clear();

        signIn();
        // answerPicker returns false because no picker was started, yet the same player JSON must
        // arrive.
        assertFalse(answerPicker("ann@example.com"));
        assertEquals(player, sent("Sdk XPlayGameServiceSuccessCallback"));
    }

    @Test
    public void backingOutOfThePickerSendsTheSignInError() {
        signIn();
        answerPicker("");

        assertEquals(activity.getString(R.string.signin_other_error),
                sent("Sdk XPlayGameServiceInErrorCallback"));
    }

    @Test
    public void signOutForgetsTheAccountAndTheNextSignInShowsThePicker() {
        signIn();
        answerPicker("ann@example.com");

        XGameServiceFragment.SignOut(activity);
        idle();
        // Checked directly through GoogleSignIn rather than through a Unity message.
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));

        signIn();
        assertTrue(answerPicker("ann@example.com"));
    }

    @Test
    public void aPlayerLookupWithoutPlayGamesAccessShowsTheStatusDialogAndSendsTheError() {
        GoogleSignInFragment.UnityGameObjectName = "Sdk";
        // Signing in first through the other bridge leaves a cached account; the test expects it
        // to lack Play Games access, which is the only case where the players stub fails, with
        // status 4.
        GoogleSignInFragment.SignIn(activity, "");
        idle();
        answerPicker("ann@example.com");

        signIn();
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // Passing the message as the assertion text shows the actual dialog text if the check
        // fails.
        assertTrue(message, message.startsWith(activity.getString(R.string.players_exception) + " (status 4)"));
        assertNull(sent("Sdk XPlayGameServiceSuccessCallback"));
        assertEquals(activity.getString(R.string.players_exception),
                sent("Sdk XPlayGameServiceInErrorCallback"));
    }
}
