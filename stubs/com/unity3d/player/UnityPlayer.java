/*
 * Stand-in for the Unity engine's UnityPlayer (the engine itself is not rebuilt): holds the
 * current activity and writes each message sent to the game to the log, tag "Unity".
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	/**
	 * Only logs here; Unity delivers it to a GameObject method.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + " " + message);
	}
}
