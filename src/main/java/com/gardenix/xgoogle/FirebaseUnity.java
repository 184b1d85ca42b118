/*
 * Bridges Firebase and app preferences to Unity. Init stores the activity that the two save
 * methods later need. GetFirebaseToken pushes the current token to a Unity object. The save
 * methods write a uid or a refresh URL into the shared xgoogle.xml preferences on the UI thread.
 */
package com.gardenix.xgoogle;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.unity3d.player.UnityPlayer;

public class FirebaseUnity {
    private static String TAG = "Firebase";
    /**
     * Null until Init runs; the save methods dereference it, so Init must come first.
     */
    private static Activity mContext = null;

    public static void Init(Activity act) {
        mContext = act;
    }

    public static void GetFirebaseToken() {
        String token = FirebaseInstanceId.getInstance().getToken();
        // A null token becomes an empty string so Unity always gets a string argument.
        if (token == null) token = "";
        Log.d(TAG, "token: " + token);
        UnityPlayer.UnitySendMessage("/Root/Sdk", "onGetFirebaseToken", token);
    }

    public static void saveUidToLocal(final String uid) {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                // Null or empty input is logged and dropped, leaving any stored value as it was.
                if (uid == null || uid.equals("")) {
                    Log.e(TAG, "error uid is null or nil");
                    return;
                }
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("xgoogle.xml", Context.MODE_PRIVATE);
                sharedPreferences.edit().putString("uid", uid).commit();
            }
        });
    }

    public static void savePushTokenServerUrl(final String url) {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                if (url == null || url.equals("")) {
                    Log.e(TAG, "error url is null or nil");
                    return;
                }
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("xgoogle.xml", Context.MODE_PRIVATE);
                sharedPreferences.edit().putString("firebase_refresh_url", url).commit();
            }
        });
    }
}
