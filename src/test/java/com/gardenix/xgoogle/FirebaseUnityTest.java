/*
 * Checks the Firebase bridge on a Robolectric activity: the token request must produce a message
 * for the object /Root/Sdk, and the uid and push-token server URL must land in xgoogle.xml, where
 * a later empty or null value leaves the stored one in place.
 */
package com.gardenix.xgoogle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;

public class FirebaseUnityTest extends UnityTestBase {
    private SharedPreferences settings() {
        return activity.getSharedPreferences("xgoogle.xml", Context.MODE_PRIVATE);
    }

    @Test
    public void tokenGoesToTheSdkObject() {
        FirebaseUnity.Init(activity);
        FirebaseUnity.GetFirebaseToken();

        assertFalse(sent("/Root/Sdk onGetFirebaseToken").isEmpty());
    }

    @Test
    public void uidAndPushServerUrlAreStored() {
        FirebaseUnity.Init(activity);
        FirebaseUnity.saveUidToLocal("u-42");
        FirebaseUnity.savePushTokenServerUrl("https://push.example.com/token");
        // Runs the main looper before reading, so any work the plug-in posted there is done first.
        idle();

        assertEquals("u-42", settings().getString("uid", null));
        assertEquals("https://push.example.com/token", settings().getString("firebase_refresh_url", null));
    }

    @Test
    public void emptyValuesAreRefusedAndTheStoredOnesKept() {
        FirebaseUnity.Init(activity);
        FirebaseUnity.saveUidToLocal("u-42");
        FirebaseUnity.savePushTokenServerUrl("https://push.example.com/token");
        // The empty uid and null URL come after the good values, so the asserts below show a
        // refusal rather than a missing write.
        FirebaseUnity.saveUidToLocal("");
        FirebaseUnity.savePushTokenServerUrl(null);
        idle();

        assertEquals("u-42", settings().getString("uid", null));
        assertEquals("https://push.example.com/token", settings().getString("firebase_refresh_url", null));
    }
}
