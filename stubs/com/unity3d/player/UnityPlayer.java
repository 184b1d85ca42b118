// Stand-in for the Unity engine, which loads this plug-in: it logs each message it is handed.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String object, String method, String message) {
        Log.i("UnityPlayer", object + " " + method + " " + message);
    }
}
