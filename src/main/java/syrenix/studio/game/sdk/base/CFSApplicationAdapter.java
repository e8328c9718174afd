/*
 * Application-start hook that only logs Constant.Game_ID under its own tag, the line the tests use
 * to see it ran first.
 */
package syrenix.studio.game.sdk.base;

import android.util.Log;

/**
 * The framework's application-start hook. CFGameSdkApplication runs it before the platform's own
 * application start.
 */
public class CFSApplicationAdapter {
	private static final String TAG = "CFSApplicationAdapter";

	public static void onCreate() {
		Log.i(TAG, "application start, game " + Constant.Game_ID);
	}
}
