/*
 * Covers the start of the application and of CFGameSdkActivity. It checks that the adapter hook
 * runs before the platform and that a permission request delays sdk init until it is answered. It
 * also checks the cases that init at once, the lifecycle calls that reach the platform and the
 * screen broadcasts that reach Unity. The subclasses change the permission setup in instance
 * initialisers, which run before any activity callback.
 */
package syrenix.studio.game.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.coolfunxiaomi.Extend;
import com.coolfunxiaomi.Platform;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import syrenix.studio.game.sdk.receiver.CFBroadcastReceiver;

@RunWith(RobolectricTestRunner.class)
public class PluginActivityTest {

	public static class ExtPermissionActivity extends CFGameSdkActivity {
		{
			// Adds a permission beyond the two storage ones, so the activity has to ask for it
			// during setup.
			extPermissions.add(Manifest.permission.CAMERA);
		}
	}

	public static class NoPermissionActivity extends CFGameSdkActivity {
		{
			// Turns permission handling off, so init runs at once without a request.
			handlePermission = false;
		}
	}

	// a null permission makes the library throw
	public static class BrokenPermissionActivity extends CFGameSdkActivity {
		{
			extPermissions.add(null);
		}
	}

	/**
	 * True while any CFBroadcastReceiver is registered with the application, which the tests use
	 * as a sign that init has run.
	 */
	private static boolean screenReceiverRegistered() {
		for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (wrapper.getBroadcastReceiver() instanceof CFBroadcastReceiver) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void appStartRunsTheAdapterBeforeThePlatform() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof CFGameSdkApplication);
		List<String> tags = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			tags.add(item.tag);
		}
		int adapter = tags.indexOf("CFSApplicationAdapter");
		assertTrue(adapter >= 0);
		assertTrue(adapter < tags.indexOf("Platform"));
		// Starting the application alone makes exactly one platform call.
		assertEquals(Arrays.asList("application onCreate"), Host.platform());
	}

	@Test
	public void activityStartWithPermissionsGrantedInitsTheSdk() {
		Host.start();

		assertTrue(Host.sdk() instanceof CFGameSdk);
		assertTrue(Host.platform().contains("onCreate"));
		Platform platform = Platform.getInstance();
		assertNotNull(platform.getInitNotifier());
		assertNotNull(platform.getLoginNotifier());
		assertNotNull(platform.getLogoutNotifier());
		assertNotNull(platform.getSwitchAccountNotifier());
		assertNotNull(platform.getPayNotifier());
		assertNotNull(platform.getExitNotifier());
		assertTrue(screenReceiverRegistered());
	}

	@Test
	public void missingPermissionsAreAskedAndInitWaitsForTheAnswer() {
		Activity activity = Robolectric.buildActivity(ExtPermissionActivity.class).setup().get();
		// Before the answer arrives, neither the platform's onCreate nor the screen receiver's
		// registration has happened.
		assertFalse(Host.platform().contains("onCreate"));
		assertFalse(screenReceiverRegistered());

		ShadowActivity.IntentForResult request = shadowOf(activity).peekNextStartedActivityForResult();
		String[] asked = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
		assertArrayEquals(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA }, asked);
		Intent answer = new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {
						PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED });
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer);

		assertTrue(Host.platform().contains("onCreate"));
		assertTrue(screenReceiverRegistered());
	}

	@Test
	public void anInterruptedPermissionRequestStillInitsTheSdk() {
		Activity activity = Robolectric.buildActivity(ExtPermissionActivity.class).setup().get();
		ShadowActivity.IntentForResult request = shadowOf(activity).peekNextStartedActivityForResult();
		Intent answer = new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[0])
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[0]);
		// A cancelled request with empty arrays also ends the wait and inits the sdk.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, answer);

		assertTrue(Host.platform().contains("onCreate"));
		assertTrue(screenReceiverRegistered());
	}

	@Test
	public void initRunsAtOnceWithoutPermissionHandlingOrWhenTheLibraryThrows() {
		for (Class<? extends Activity> type : Arrays.asList(NoPermissionActivity.class, BrokenPermissionActivity.class)) {
			ShadowLog.clear();
			Activity activity = Robolectric.buildActivity(type).setup().get();

			assertTrue(type.getSimpleName(), Host.platform().contains("onCreate"));
			// Neither case starts a permission request; the null permission's exception is caught
			// and init goes ahead.
			assertNull(type.getSimpleName(), shadowOf(activity).peekNextStartedActivityForResult());
		}
	}

	@Test
	public void lifecycleReachesThePlatformAndDestroyRemovesTheReceiver() {
		Extend.getInstance().setFunction(103, null);
		// Functions 103 and 104 are made supported so that their calls show up in the platform
		// log.
		Extend.getInstance().setFunction(104, null);
		ActivityController<CFGameSdkActivity> controller = Host.start();
		controller.newIntent(new Intent("again")).pause().stop().destroy();

		assertEquals(Arrays.asList("application onCreate", "onCreate", "onStart", "onResume", "callFunction 103",
				"onNewIntent again", "onPause", "callFunction 104", "onStop", "onDestroy", "callFunction 104"),
				Host.platform());
		// Destroying the activity unregisters the screen receiver.
		assertFalse(screenReceiverRegistered());
	}

	@Test
	public void screenEventsReachUnity() throws Exception {
		Host.start();
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		// Broadcasts are delivered on the main looper, so it must be idled before the messages are
		// read.
		ShadowLooper.idleMainLooper();

		List<Integer> events = new ArrayList<>();
		for (JSONObject message : Host.messages()) {
			assertEquals(8, message.getInt("callbackType"));
			assertEquals(10, message.getInt("code"));
			events.add(message.getInt("se"));
		}
		// Screen on, off and unlock map to se 2, 3 and 1, and the home key to 4; the "recentapps"
		// close is ignored.
		assertEquals(Arrays.asList(2, 3, 1, 4), events);
	}
}
