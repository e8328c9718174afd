/*
 * Stand-in for the channel's platform SDK (a sign-in and billing service, not rebuilt): logs each
 * call under the tag "Platform", so a run shows what reached the platform; init and exit answer
 * through the notifiers registered on Platform.
 */
package com.coolfunxiaomi;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Sdk {
	static final String TAG = "Platform";
	private static final Sdk instance = new Sdk();

	public static Sdk getInstance() {
		return instance;
	}

	static void report(String call) {
		Log.i(TAG, call);
	}

	public void onCreate(Activity activity) {
		report("onCreate");
	}

	public void init(Activity activity, String productCode, String productKey) {
		report("init " + productCode + " " + productKey);
		Platform.getInstance().getInitNotifier().onSuccess();
	}

	public void onStart(Activity activity) {
		report("onStart");
	}

	public void onResume(Activity activity) {
		report("onResume");
	}

	public void onPause(Activity activity) {
		report("onPause");
	}

	public void onStop(Activity activity) {
		report("onStop");
	}

	public void onRestart(Activity activity) {
		report("onRestart");
	}

	public void onDestroy(Activity activity) {
		report("onDestroy");
	}

	public void onNewIntent(Intent intent) {
		report("onNewIntent " + intent.getAction());
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		report("onActivityResult " + requestCode + " " + resultCode);
	}

	public void exit(Activity activity) {
		report("exit");
		Platform.getInstance().getExitNotifier().onSuccess();
	}
}
