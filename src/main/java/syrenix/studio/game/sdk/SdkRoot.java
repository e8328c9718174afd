/*
 * Keeps process-wide static references to the plugin activity and its installed IGameSdk, and
 * forwards init and every lifecycle callback to that sdk one to one. setGameSdk must run before
 * any forwarder, because each one dereferences gameSdk without a check and would throw
 * NullPointerException. setPlugin must run before getApplicationMetaData for the same reason. The
 * last setGameSdk or setPlugin call wins, so a second activity replaces the first for every
 * caller.
 */
package syrenix.studio.game.sdk;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import syrenix.studio.game.sdk.base.IGameSdk;
import syrenix.studio.game.sdk.base.PluginActivity;

/**
 * Holds the activity and the IGameSdk it installs. The activity's lifecycle reaches the sdk
 * through the static forwarders here, and the host reaches the sdk through getGameSdk.
 */
public class SdkRoot {
	private static final String TAG = "SdkRoot";

	/**
	 * Set by login from its SendReq: true sends the real-name report before the login result.
	 */
	public static boolean NeedSendUserInfo = false;

	private static PluginActivity plugin;
	private static IGameSdk gameSdk;

	public static void setPlugin(PluginActivity activity) {
		plugin = activity;
	}

	public static void setGameSdk(IGameSdk sdk) {
		gameSdk = sdk;
	}

	public static IGameSdk getGameSdk() {
		return gameSdk;
	}

	/**
	 * Hands the host's info string to the sdk unchanged; how it is read is up to the sdk's
	 * initSdk.
	 */
	public static void init(String info) {
		gameSdk.initSdk(info);
	}

	/**
	 * The string under key in the application's manifest meta-data, or null when it is missing.
	 */
	public static String getApplicationMetaData(String key) {
		try {
			ApplicationInfo appInfo = plugin.getPackageManager().getApplicationInfo(
					plugin.getPackageName(), PackageManager.GET_META_DATA);
			// A manifest without any meta-data leaves metaData null, and that is answered with
			// null instead of a NullPointerException. Bundle.getString also gives null when the
			// key holds a value that is not a string, such as an integer.
			return appInfo.metaData == null ? null : appInfo.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			// Only the lookup of this app's own package can fail here; the failure is logged and
			// turned into a null result.
			Log.e(TAG, "no application info: " + e.getMessage());
			return null;
		}
	}

	public static void onStart() {
		gameSdk.onStart();
	}

	public static void onResume() {
		gameSdk.onResume();
	}

	public static void onPause() {
		gameSdk.onPause();
	}

	public static void onStop() {
		gameSdk.onStop();
	}

	public static void onRestart() {
		gameSdk.onRestart();
	}

	public static void onDestroy() {
		gameSdk.onDestroy();
	}

	public static void onBackPressed() {
		gameSdk.onBackPressed();
	}

	public static void onNewIntent(Intent intent) {
		gameSdk.onNewIntent(intent);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		gameSdk.onActivityResult(requestCode, resultCode, data);
	}

	public static void onConfigurationChanged(Configuration newConfig) {
		gameSdk.onConfigurationChanged(newConfig);
	}

	public static void onRestoreInstanceState(Bundle savedInstanceState) {
		gameSdk.onRestoreInstanceState(savedInstanceState);
	}

	public static void onSaveInstanceState(Bundle outState) {
		gameSdk.onSaveInstanceState(outState);
	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		gameSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
