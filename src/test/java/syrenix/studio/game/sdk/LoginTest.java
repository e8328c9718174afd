/*
 * Checks login, logout and account switching against the platform stub. It covers the order of the
 * init, login and real-name messages, the codes of the cancel and failure paths, and the extra
 * values built from the stored account. Every test signs in as u1 on channel type 7.
 */
package syrenix.studio.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.coolfunxiaomi.Extend;
import com.coolfunxiaomi.Platform;
import com.coolfunxiaomi.User;
import com.coolfunxiaomi.entity.UserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

import syrenix.studio.game.sdk.base.IGameSdk;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private IGameSdk sdk;

	@Before
	public void start() {
		Host.start();
		sdk = Host.sdk();
		User.getInstance().setAccount(new UserInfo("u1", "token1", "pu1", "player1", "secret1"));
		Extend.getInstance().setChannelType(7);
	}

	private static JSONObject realName(int age) throws Exception {
		return new JSONObject().put("uid", "u1").put("age", age).put("realName", true)
				.put("resumeGame", false).put("other", "unknown age");
	}

	@Test
	public void firstLoginInitsThePlatformAndLaterLoginsGoStraightToIt() {
		String init = "init " + CFGameSdkConfig.Product_Code + " " + CFGameSdkConfig.Product_Key;
		sdk.login("{}");
		assertEquals(Arrays.asList("1:10", "2:10"), Host.codes());
		// The first four platform log entries come from starting the application and the activity,
		// so the fifth and sixth are the platform init and the login.
		assertEquals(Arrays.asList(init, "login"), Host.platform().subList(4, 6));

		sdk.login("{}");
		assertEquals(Arrays.asList("1:10", "2:10", "2:10"), Host.codes());
		// A second login skips init: the init line appears once and no second 1:10 is sent.
		assertEquals(1, Collections.frequency(Host.platform(), init));
		assertEquals("login", Host.lastPlatformCall());
	}

	@Test
	public void loginCancelFailureAndBadInput() {
		User.getInstance().setAccount(null);
		sdk.login("{}");
		Platform.getInstance().getLoginNotifier().onFailed("401", "denied");
		Platform.getInstance().getInitNotifier().onFailed("500", "down");
		sdk.login("[1]");

		// With no account the first login inits (1:10) and is cancelled (2:11). The login
		// notifier's failure then gives 2:12 and the init notifier's failure gives 1:12. Finally
		// "[1]", which is not a JSON object, gives 2:12.
		assertEquals(Arrays.asList("1:10", "2:11", "2:12", "1:12", "2:12"), Host.codes());
	}

	@Test
	public void realNameReportComesBeforeTheLogin() throws Exception {
		Extend.getInstance().setFunction(105, realName(16));
		sdk.login("{\"SendReq\":1}");

		assertEquals(Arrays.asList("1:10", "7:10", "2:10"), Host.codes());
		JSONObject report = Host.messages().get(1);
		// The report's data is the uid and the channel type joined by '#'.
		assertEquals("u1#7", report.getString("data"));
		assertTrue(report.getBoolean("realNameStatus"));
		assertTrue(report.getBoolean("minor"));
		// Age 16 counts as a minor and is sent as the string "16".
		assertEquals("16", report.getString("value"));
	}

	@Test
	public void realNameReportBranches() throws Exception {
		Extend.getInstance().setFunction(105, realName(18));
		sdk.login("{}");
		Extend.getInstance().setFunction(105, realName(-1));
		sdk.login("{}");
		Extend.getInstance().setFunction(105, null);
		sdk.login("{}");
		Extend.getInstance().setFunction(105, realName(16));
		sdk.login("{\"SendReq\":0}");

		// Age 18 reports an adult, and age -1 reports minor true with the other text as value. A
		// failing function 105 sends no report. "SendReq":0 suppresses the report, while a missing
		// SendReq still sends it.
		assertEquals(Arrays.asList("1:10", "7:10", "2:10", "7:10", "2:10", "2:10", "2:10"), Host.codes());
		JSONObject adult = Host.messages().get(1);
		assertEquals(false, adult.getBoolean("minor"));
		assertEquals("18", adult.getString("value"));
		JSONObject unknown = Host.messages().get(3);
		assertEquals(true, unknown.getBoolean("minor"));
		assertEquals("unknown age", unknown.getString("value"));
	}

	@Test
	public void extraValuesGiveTheStoredLogin() {
		sdk.login("{}");

		assertEquals("u1#7", sdk.getExtraValue(101));
		assertEquals("token1", sdk.getExtraValue(102));
		assertEquals("pu1#player1#secret1", sdk.getExtraValue(103));
		// 103 joins the account's three remaining fields with '#', and 104 gives an empty string.
		assertEquals("", sdk.getExtraValue(104));
	}

	@Test
	public void logoutReachesThePlatform() {
		sdk.logout();
		Platform.getInstance().getLogoutNotifier().onFailed("500", "down");

		assertEquals("logout", Host.lastPlatformCall());
		assertEquals(Arrays.asList("3:10", "3:12"), Host.codes());
	}

	@Test
	public void accountSwitchStoresTheNewAccount() {
		sdk.login("{}");
		ShadowLog.clear();
		Platform.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u2", "token2", "pu2", "player2", "secret2"));
		Platform.getInstance().getSwitchAccountNotifier().onFailed("401", "expired");
		Platform.getInstance().getSwitchAccountNotifier().onCancel();

		// Switch success, failure and cancel arrive as logout-type codes 15, 12 and 11, and only
		// the success replaces the stored account.
		assertEquals(Arrays.asList("3:15", "3:12", "3:11"), Host.codes());
		assertEquals("u2#7", sdk.getExtraValue(101));
		assertEquals("token2", sdk.getExtraValue(102));
		assertEquals("pu2#player2#secret2", sdk.getExtraValue(103));
	}
}
