package com.gardenix.xgoogle;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part: a game activity on a device with Google Play services and no account
 * signed in, the main looper run between calls, and Unity's messages read from the UnityPlayer log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UnityTestBase {
    protected Activity activity;

    @Before
    public void startGame() {
        // A fresh activity per test, taken through create, start and resume.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // Installed so the availability check reports SUCCESS; tests that need it missing delete
        // it again.
        shadowOf(activity.getPackageManager()).installPackage(playServices);
        // The stub keeps the signed-in account in a static that outlives each test, so every test
        // starts signed out.
        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
    }

    protected static void idle() {
        // Task listeners run only when the main looper is idled; without this no callback reaches
        // Unity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last message Unity received for "object method", or null when none came. */
    protected static String sent(String objectAndMethod) {
        String message = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            // The trailing space keeps "Sdk Foo" from matching "Sdk FooBar"; the message is the
            // rest of the line.
            if (item.msg.startsWith(objectAndMethod + " ")) {
                message = item.msg.substring(objectAndMethod.length() + 1);
            }
        }
        return message;
    }

    /** Answers the account picker with the given account, if one was started; says whether it was. */
    protected boolean answerPicker(String email, String displayName, String familyName, String photoUrl) {
        // Taking the next started intent consumes it, so each picker is answered once; null when
        // none was started.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        if (picker == null) {
            return false;
        }
        // An empty email here is what the stub treats as a cancelled picker.
        Intent answer = new Intent()
                .putExtra(AccountManager.KEY_ACCOUNT_NAME, email)
                .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, displayName)
                .putExtra(GoogleSignIn.EXTRA_FAMILY_NAME, familyName)
                .putExtra(GoogleSignIn.EXTRA_PHOTO_URL, photoUrl);
        // Delivers the answer under the picker's own request code, then runs the posted listeners.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, answer);
        idle();
        return true;
    }

    protected boolean answerPicker(String email) {
        return answerPicker(email, "Ann Lee", "Lee", "https://example.com/ann.png");
    }
}
