/*
 * Drives a started CFGameSdk through pay, enterUI, exitSdk, the channel lookup, the force-quit
 * flag and the foreground check. Each is judged by the Unity codes and platform calls that Host
 * reads back from the log. The platform's state starts over with each test's application.
 */
package syrenix.studio.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import com.coolfunxiaomi.Extend;
import com.coolfunxiaomi.Payment;
import com.coolfunxiaomi.Platform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import syrenix.studio.game.sdk.base.CFBaseGameSdk;
import syrenix.studio.game.sdk.base.IGameSdk;

@RunWith(RobolectricTestRunner.class)
public class CFGameSdkTest {
	private IGameSdk sdk;

	@Before
	public void start() {
		Host.start();
		sdk = Host.sdk();
	}

	@Test
	public void payOrderReachesThePlatformAndOnlyAPaidOneSucceeds() {
		sdk.pay("{\"mount\":600,\"tradeNo\":\"T1\",\"productName\":\"gems\",\"goodsId\":\"0\",\"serverId\":\"3\"}");
		// A goodsId of "0" reaches the platform as goodsID=1, and the server name is made from
		// serverId 3 as "S3". extrasParams repeats the trade number.
		assertTrue(Host.lastPlatformCall().startsWith("pay {cpOrderID=T1, goodsName=gems, count=1, amount=600,"
				+ " goodsID=1, extrasParams=T1} {serverID=3, serverName=S3,"));

		Payment.getInstance().setPaid(true);
		sdk.pay("{\"mount\":100,\"tradeNo\":\"T2\",\"goodsId\":\"g5\",\"serverName\":\"North\"}");
		assertTrue(Host.lastPlatformCall().contains("goodsID=g5"));
		assertTrue(Host.lastPlatformCall().contains("serverName=North"));
		// 4:12 is the unpaid first order; 4:10 is the second order, made after setPaid(true) lets
		// the stub answer paid.
		assertEquals(Arrays.asList("4:12", "4:10"), Host.codes());
	}

	@Test
	public void payWithoutMountOrTradeNoReachesNoPlatform() {
		sdk.pay("{\"tradeNo\":\"T1\"}");
		sdk.pay("{\"mount\":600}");

		assertEquals(Arrays.asList("4:12", "4:12"), Host.codes());
		// Neither order reached the platform, because its last call is still the onResume from
		// starting the activity. Both orders got code 12.
		assertEquals("onResume", Host.lastPlatformCall());
	}

	@Test
	public void enterUIReportsTheRoleOnlyForTheLogType() {
		sdk.enterUI("{\"uiType\":1000,\"uid\":7,\"roleName\":\"Hero\",\"serverId\":\"3\"}");
		assertTrue(Host.lastPlatformCall().startsWith("setGameRoleInfo {serverID=3, serverName=S3, gameRoleName=Hero, gameRoleID=7,"));
		assertTrue(Host.lastPlatformCall().endsWith("partyId=0, gameRoleGender=男, gameRolePower=0, partyRoleId=0,"
				+ " partyRoleName=无, professionId=0, profession=无, friendlist=无} true"));

		sdk.enterUI("{\"uiType\":1001,\"roleName\":\"Other\"}");
		sdk.enterUI("{}");
		// Only uiType 1000 sends the role to the platform. The stored roleName stays "Hero" after
		// the later calls.
		assertEquals(1, Host.platform().stream().filter(call -> call.startsWith("setGameRoleInfo")).count());
		assertEquals("Hero", CFBaseGameSdk.getStringData("roleName"));
		assertEquals(Arrays.asList("5:12"), Host.codes());

		new CFGameSdk() {
			@Override
			protected void doEnterUI(int uiType) {
				throw new IllegalStateException("hook failed");
			}
		}.enterUI("{\"uiType\":1001}");
		// An exception from the doEnterUI hook is caught and reported as code 12 instead of
		// escaping enterUI.
		assertEquals(Arrays.asList("5:12", "5:12"), Host.codes());
	}

	@Test
	public void exitUsesThePlatformDialogWhenItHasOne() {
		sdk.exitSdk();
		Platform.getInstance().setShowExitDialog(true);
		sdk.exitSdk();
		Platform.getInstance().getExitNotifier().onFailed("1", "busy");

		assertEquals("exit", Host.lastPlatformCall());
		// The failure passed to the exit notifier gives the final 12, and the platform's exit is
		// the last call made.
		assertEquals(Arrays.asList("6:13", "6:10", "6:12"), Host.codes());
	}

	@Test
	public void channelComesFromMetaDataThenFromThePlatformConfig() {
		assertEquals(0, sdk.GetCFChannel());
		Extend.getInstance().setExtrasConfig("CFChannel", "C12");
		// Without meta-data the platform's CFChannel config is read, so "C12" gives 12. Before it
		// was set the result was 0.
		assertEquals(12, sdk.GetCFChannel());
		Host.metaData().putInt("channelID", 7);
		// An integer channelID in the meta-data takes precedence over the config value.
		assertEquals(7, sdk.GetCFChannel());
	}

	@Test
	public void forceQuitOnlyForStrue() {
		CFBaseGameSdk base = (CFBaseGameSdk) sdk;
		assertFalse(base.IsForceQuit());
		Host.metaData().putString("forceQuit", "true");
		// Only "STRUE" counts; both "true" and a missing key give false.
		assertFalse(base.IsForceQuit());
		Host.metaData().putString("forceQuit", "STRUE");
		assertTrue(base.IsForceQuit());
		Host.metaData().remove("forceQuit");
		assertFalse(base.IsForceQuit());
	}

	@Test
	public void foregroundFollowsThisPackagesProcess() {
		Context app = RuntimeEnvironment.getApplication();
		RunningAppProcessInfo process = new RunningAppProcessInfo(app.getPackageName(), 1, null);
		process.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
		CFGameSdk cfSdk = (CFGameSdk) sdk;
		// isAppOnForeground records its answer in IsForceground; a cached importance for the same
		// process turns it false.
		cfSdk.isAppOnForeground();
		assertTrue(cfSdk.IsForceground);

		process.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
		cfSdk.isAppOnForeground();
		assertFalse(cfSdk.IsForceground);
	}
}
