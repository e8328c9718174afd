/*
 * Gives the tests one way to start CFGameSdkActivity and to read its effects back from
 * Robolectric's log. Unity messages are logged under tag "Unity" and platform calls under tag
 * "Platform".
 */
package syrenix.studio.game.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import syrenix.studio.game.sdk.base.IGameSdk;

/**
 * For the tests: starts CFGameSdkActivity as the host does, and reads what reached Unity and the
 * platform from the log.
 */
final class Host {

	static ActivityController<CFGameSdkActivity> start() {
		// Granting both storage permissions up front lets the activity init the sdk during setup
		// instead of waiting for a permission answer.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return Robolectric.buildActivity(CFGameSdkActivity.class).setup();
	}

	static IGameSdk sdk() {
		return SdkRoot.getGameSdk();
	}

	static List<JSONObject> messages() {
		List<JSONObject> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			try {
				// The JSON is taken from the first '{' on, skipping any text before it. A message
				// that is not valid JSON from there fails the test as an AssertionError carrying
				// the message text.
				messages.add(new JSONObject(item.msg.substring(item.msg.indexOf('{'))));
			} catch (JSONException e) {
				throw new AssertionError(item.msg, e);
			}
		}
		return messages;
	}

	/**
	 * "callbackType:code" of each Unity message, in order.
	 */
	static List<String> codes() {
		List<String> codes = new ArrayList<>();
		for (JSONObject message : messages()) {
			// optInt gives 0 for a missing field, so a message without a code shows as "type:0".
			codes.add(message.optInt("callbackType") + ":" + message.optInt("code"));
		}
		return codes;
	}

	static List<String> platform() {
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Platform")) {
			calls.add(item.msg);
		}
		return calls;
	}

	static String lastPlatformCall() {
		List<String> calls = platform();
		// Throws IndexOutOfBoundsException when no platform call has been logged yet.
		return calls.get(calls.size() - 1);
	}

	/**
	 * The application's meta-data as PackageManager gives it.
	 */
	static Bundle metaData() {
		Application app = RuntimeEnvironment.getApplication();
		// This is the mutable copy behind PackageManager, so keys put or removed here change what
		// later meta-data lookups return.
		return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData;
	}
}
