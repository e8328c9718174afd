/*
 * Connects the Unity game's SDK calls, inherited from CFBaseGameSdk, to the channel SDK singletons
 * Sdk, User, Payment, Extend and Platform. Game values are read with getStringData, packed into
 * GameRoleInfo or OrderInfo, and passed to those singletons. Results come back later through the
 * notifiers set up in initQkNotifiers, which turn them into SdkCallback calls carrying Constant
 * codes. doInitSdk must run before doLogin, because the first doLogin starts initialization and
 * the init-success notifier then sets mInitSdk and starts the login itself. Login results are
 * stored with setStringData so the game can read the credentials afterwards.
 */
package syrenix.studio.game.sdk;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.coolfunxiaomi.BaseCallBack;
import com.coolfunxiaomi.Extend;
import com.coolfunxiaomi.Payment;
import com.coolfunxiaomi.Platform;
import com.coolfunxiaomi.Sdk;
import com.coolfunxiaomi.User;
import com.coolfunxiaomi.entity.GameRoleInfo;
import com.coolfunxiaomi.entity.OrderInfo;
import com.coolfunxiaomi.entity.UserInfo;
import com.coolfunxiaomi.notifier.ExitNotifier;
import com.coolfunxiaomi.notifier.InitNotifier;
import com.coolfunxiaomi.notifier.LoginNotifier;
import com.coolfunxiaomi.notifier.LogoutNotifier;
import com.coolfunxiaomi.notifier.PayNotifier;
import com.coolfunxiaomi.notifier.SwitchAccountNotifier;
import com.unity3d.player.UnityPlayer;

import syrenix.studio.game.sdk.base.CFBaseGameSdk;
import syrenix.studio.game.sdk.base.Constant;
import syrenix.studio.game.sdk.base.SdkCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.TextUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CFGameSdk extends CFBaseGameSdk {

	/**
	 * Set to true only by InitNotifier.onSuccess; doLogin uses it to choose between starting init
	 * and logging in, and it stays false after a failed init so the next doLogin tries init again.
	 */
	boolean mInitSdk = false;
	private boolean isAppForeground = true;

	/**
	 * Written only by the runnable that isAppOnForeground posts to the UI thread, so it holds the
	 * result of the most recent check that has finished running.
	 */
	boolean IsForceground = false;

	/**
	 * Tries the manifest meta-data first and then the Extend extras config, and returns 0 when
	 * neither gives a value; every exception is caught, so a lookup failure yields 0 rather than
	 * an error.
	 */
	@Override
	protected int doGetCFChannel() {
		int chid = 0;
		
		// get from config
		try {
			ApplicationInfo appInfo = UnityPlayer.currentActivity.getPackageManager().getApplicationInfo(
					UnityPlayer.currentActivity.getPackageName(),
					PackageManager.GET_META_DATA);
			// getInt gives 0 for a missing key, and a missing metaData bundle throws and is
			// caught; in both cases chid stays 0 and the fallback below runs.
			chid = appInfo.metaData.getInt("channelID");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (chid == 0) {
			try {
				String value = Extend.getInstance()
						.getExtrasConfig("CFChannel");
				if (!TextUtils.isEmpty(value)) {
					// The first character is dropped before parsing, so "c42" gives 42; if the
					// rest is not a number, the NumberFormatException is caught and chid stays 0.
					chid = Integer.parseInt(value.substring(1));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return chid;
	}

	/**
	 * 初始化cfsdk框架
	 */
	@Override
	protected void doInitSdk() {
		super.doInitSdk();

		// This only forwards onCreate; the SDK itself is initialized later by initQkSdk, which is
		// called from doLogin.
		Sdk.getInstance().onCreate(UnityPlayer.currentActivity);

		// The init outcome is delivered only through InitNotifier, so the notifiers have to be
		// registered before initQkSdk ever runs.
		initQkNotifiers();
	}

	/**
	 * 登录
	 */
	@Override
	protected void doLogin() {
		super.doLogin();

		// Before init succeeds, a single doLogin call leads to both steps: initQkSdk starts init,
		// and InitNotifier.onSuccess then calls login itself.
		if (mInitSdk) {
			User.getInstance().login(UnityPlayer.currentActivity);
		} else {
			initQkSdk();
		}
	}

	@Override
	protected void doLogout() {
		super.doLogout();

		// The outcome arrives through the LogoutNotifier registered in initQkNotifiers.
		User.getInstance().logout(UnityPlayer.currentActivity);
	}

	/**
	 * The payment result reaches the game through PayNotifier; only exceptions thrown here, while
	 * building or submitting the order, are reported at once.
	 */
	@Override
	protected void doPay() {
		super.doPay();

		try {
			// 支付的内容
			String orderId = getStringData("tradeNo");
			String productName = getStringData("productName");
			String uid = getStringData("uid");
			String roleName = getStringData("roleName");
			String level = getStringData("level");
			String serverId = getStringData("serverId");
			String serverName = getStringData("serverName");
			String gold = getStringData("gold");
			String vip = getStringData("vip");
			String partyName = getStringData("partyName");

			GameRoleInfo gameRoleInfo = new GameRoleInfo();
			gameRoleInfo.setServerID(serverId);
			// An empty serverName becomes "S" followed by the server id, so serverId "7" gives
			// "S7"; an empty partyName gets a fixed default name.
			gameRoleInfo
					.setServerName(TextUtils.isEmpty(serverName) ? "S"
							+ serverId : serverName);
			gameRoleInfo.setGameRoleName(roleName);
			gameRoleInfo.setGameRoleID(uid);
			gameRoleInfo.setGameUserLevel(level);
			gameRoleInfo.setVipLevel(vip);
			gameRoleInfo.setGameBalance(gold);
			gameRoleInfo.setPartyName(TextUtils.isEmpty(partyName) ? "无帮派"
					: partyName);

			OrderInfo orderInfo = new OrderInfo();
			orderInfo.setCpOrderID(orderId);
			orderInfo.setGoodsName(productName);
			// Every order is sent as one item.
			orderInfo.setCount(1); // 可选参数
			// The price comes from the int stored under the key "mount".
			orderInfo.setAmount(getI32Data("mount")); // 以"分"为单位,比如10元,则应传入1000
			String goodsId = getStringData("goodsId");
			// An empty goodsId or "0" becomes "1", while a value such as "55" is passed on
			// unchanged.
			if (TextUtils.isEmpty(goodsId) || goodsId.equals("0")) {
				goodsId = "1";
			}
			Log.i("CFBaseGameSdk", "goodsId= " + goodsId);
			orderInfo.setGoodsID(goodsId);// 可选参数
			// The CP order id is also sent as the extras params; PayNotifier.onSuccess receives
			// both values back but does not use them.
			orderInfo.setExtrasParams(orderId);// 可选参数

			Payment.getInstance()
					.pay(UnityPlayer.currentActivity, orderInfo, gameRoleInfo);
		} catch (Exception e) {
			e.printStackTrace();
			SdkCallback.doPayCallback(Constant.CODE_Error, "支付失败:" + e.getMessage());
		}
	}

	/**
	 * Role data is read for every uiType, but only EnterUIType_Log uploads it; any other type only
	 * runs the super call.
	 */
	@Override
	protected void doEnterUI(int uiType) {
		super.doEnterUI(uiType);

		String uid = getStringData("uid");
		String roleName = getStringData("roleName");
		String level = getStringData("level");
		String serverId = getStringData("serverId");
		String serverName = getStringData("serverName");
		String roleCTime = getStringData("roleCTime");
		String gold = getStringData("gold");
		String vip = getStringData("vip");
		String partyName = getStringData("partyName");

		// 在进入大厅的时候，第一次默认提交一次角色登录
		if (uiType == Constant.EnterUIType_Log) {// 上传角色登录
			try {
				GameRoleInfo roleInfo = new GameRoleInfo();

				roleInfo.setServerID(serverId);// 服务器ID（必须）
				roleInfo.setServerName(TextUtils.isEmpty(serverName) ? "S"
						+ serverId : serverName);// 服务器名称（必须）
				roleInfo.setGameRoleName(roleName);// 玩家角色名（必须）
				roleInfo.setGameRoleID(uid);// 玩家角色ID（必须）
				roleInfo.setGameUserLevel(level);// 玩家角色等级（必须）
				roleInfo.setVipLevel(vip);// 玩家VIP等级（必须）
				roleInfo.setGameBalance(gold);
				roleInfo.setPartyName(TextUtils.isEmpty(partyName) ? "无帮派"
						: partyName);
				roleInfo.setRoleCreateTime(roleCTime);
				// Role fields that have no value in the game data are filled with fixed defaults.
				roleInfo.setPartyId("0");// 玩家帮派ID（必须）
				roleInfo.setGameRoleGender("男");// 玩家性别（必须）
				roleInfo.setGameRolePower("0");// 角色战斗力（必须）
				roleInfo.setPartyRoleId("0");// 玩家在帮派中的ID（必须）
				roleInfo.setPartyRoleName("无");// 玩家在帮派中的名称（必须）
				roleInfo.setProfessionId("0");// 玩家角色职业ID（必须）
				roleInfo.setProfession("无");// 玩家角色职业名称（必须）
				roleInfo.setFriendlist("无");// 玩家好友关系（必须）
				User.getInstance().setGameRoleInfo(
						UnityPlayer.currentActivity, roleInfo, true);// 登录游戏时的动作（必须）
			} catch (Exception e) {
				// A failure here is only logged; the game gets no callback for it.
				e.printStackTrace();
				Log.e("CFGameSdk", "LoginCheck ERROR:" + e.toString());
			}

		}
	}

	/**
	 * When Platform shows its own exit dialog, the outcome comes back later through ExitNotifier
	 * as CODE_Success or CODE_Error; otherwise CODE_Exit is reported at once. super is not called
	 * here.
	 */
	@Override
	protected void doExit() {
		if (Platform.getInstance().isShowExitDialog()) {
			Sdk.getInstance().exit(UnityPlayer.currentActivity);
			return;
		}

		SdkCallback.doExitSdkCallback(Constant.CODE_Exit, "退出成功");
	}

	/**
	 * Each lifecycle method passes the event on to Sdk together with UnityPlayer.currentActivity.
	 */
	public void onStart() {

		Sdk.getInstance().onStart(UnityPlayer.currentActivity);
	}

	public void onResume() {

		Sdk.getInstance().onResume(UnityPlayer.currentActivity);

		try {
			// Extend function 103 is called on resume only when Extend reports it as supported,
			// and any exception is caught so that resuming goes on.
			if (Extend.getInstance().isFunctionSupported(103)) {
				Extend.getInstance().callFunction(UnityPlayer.currentActivity,
						103);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onPause() {

		Sdk.getInstance().onPause(UnityPlayer.currentActivity);

		try {
			// Function 104 is treated the same way on pause.
			if (Extend.getInstance().isFunctionSupported(104)) {
				Extend.getInstance().callFunction(UnityPlayer.currentActivity,
						104);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onStop() {

		Sdk.getInstance().onStop(UnityPlayer.currentActivity);
	}

	public void onDestroy() {

		Sdk.getInstance().onDestroy(UnityPlayer.currentActivity);

		// onDestroy calls the same function 104 as onPause.
		if (Extend.getInstance().isFunctionSupported(104)) {
			Extend.getInstance().callFunction(UnityPlayer.currentActivity,
					104);
		}
	}

	public void onRestart() {

		Sdk.getInstance().onRestart(UnityPlayer.currentActivity);
	}

	public void onNewIntent(Intent intent) {

		 // Unlike the other forwards, only the intent is passed here, with no activity.
		 Sdk.getInstance().onNewIntent(intent);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		Sdk.getInstance().onActivityResult(UnityPlayer.currentActivity,
				requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {

	}

	/**
	 * Returns nothing: the check is posted to the UI thread and its result is stored later in
	 * IsForceground, so a caller has to read the flag after that runnable has run.
	 */
	public void isAppOnForeground() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					ActivityManager activityManager = (ActivityManager) UnityPlayer.currentActivity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
					String packageName = UnityPlayer.currentActivity.getApplicationContext().getPackageName();
					List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
					// The flag is cleared only after the service and the process list have been
					// fetched, so an exception thrown before this line keeps the previous value,
					// while a null list leaves it false.
					IsForceground = false;
					if (appProcesses == null) {
						return;
					}

					for (RunningAppProcessInfo appProcess : appProcesses) {
						// The flag is true only when a process with this package name is in the
						// foreground.
						if (appProcess.processName.equals(packageName)&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
							IsForceground = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.i("CFGameSdk", "check app on forceground error="
							+ e.getMessage());
				}
			}
		});
	}

	private void checkPermission() {
		// runtime permissions exist only from API 23 on
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			initQkSdk();
			return;
		}

		try {
			ArrayList<String> needReqPermissions = new ArrayList<String>();

			String configPermissions = Extend.getInstance().getExtrasConfig(
					"CFPermissions");
			Log.i("CFBaseGameSdk", configPermissions);
			if (!TextUtils.isEmpty(configPermissions)) {
				String[] permissions = configPermissions.split(",");
				for (String permission : permissions) {
					Log.i("CFBaseGameSdk", "Premission =" + permission);
					needReqPermissions.add(permission);
				}
			}

			if (!needReqPermissions
					.contains("android.permission.READ_PHONE_STATE")) {
				needReqPermissions.add("android.permission.READ_PHONE_STATE");
			}
			if (!needReqPermissions
					.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
				needReqPermissions
						.add("android.permission.WRITE_EXTERNAL_STORAGE");
			}

			boolean needGranted = false;
			for (String permission : needReqPermissions) {
				if (ContextCompat.checkSelfPermission(
						UnityPlayer.currentActivity, permission) != PackageManager.PERMISSION_GRANTED) {
					needGranted = true;
					break;
				}
			}
			if (needGranted) {
				String[] permiss = needReqPermissions.toArray(new String[0]);
				ActivityCompat.requestPermissions(
						UnityPlayer.currentActivity, permiss,
						1);
			} else {
				initQkSdk();
			}

		} catch (Exception e) {
			ActivityCompat.requestPermissions(UnityPlayer.currentActivity,
					new String[] { "android.permission.READ_PHONE_STATE",
							"android.permission.WRITE_EXTERNAL_STORAGE" },
					1);
		}

	}

	/**
	 * Starts SDK init with the code and key from CFGameSdkConfig; its outcome arrives only through
	 * InitNotifier.
	 */
	private void initQkSdk() {
		Sdk.getInstance().init(UnityPlayer.currentActivity,
				CFGameSdkConfig.Product_Code, CFGameSdkConfig.Product_Key);
	}

	/**
	 * 初始化qk回调
	 * 
	 */
	private void initQkNotifiers() {
		// A successful init reports CODE_Success, sets mInitSdk and starts login straight away, so
		// LoginNotifier fires next without another doLogin call.
		Platform.getInstance().setInitNotifier(new InitNotifier() {
			@Override
			public void onSuccess() {
				SdkCallback.doInitSdkCallback(Constant.CODE_Success, "初始化成功");
				mInitSdk = true;
				User.getInstance().login(UnityPlayer.currentActivity);
			}

			@Override
			public void onFailed(String code, String message) {
				SdkCallback.doInitSdkCallback(Constant.CODE_Error, "初始化失败 / " + code
						+ " / " + message);

			}
		}).setLoginNotifier(new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				// A null userInfo produces no login callback at all. userName is stored as the
				// UID, '#', and the channel type, for example "1001#3"; loginExtraData joins the
				// platform uid, username and password with '#'.
				if (userInfo != null) {
					setStringData("userName",
							userInfo.getUID() + "#"
									+ Extend.getInstance().getChannelType()); // 登录成功后获取的用户ID
					setStringData("password", userInfo.getToken());
					setStringData(
							"loginExtraData",
							userInfo.getPlatformUid() + "#"
									+ userInfo.getPlatformUsername() + "#"
									+ userInfo.getPlatformPassword());

					// When SdkRoot.NeedSendUserInfo is set and function 105 is supported, the
					// login callback waits for 105's result, and the return skips the immediate
					// callback below.
					if (SdkRoot.NeedSendUserInfo) {
						if (Extend.getInstance().isFunctionSupported(105)) {
							Extend.getInstance()
									.callFunctionWithParamsCallBack(
											UnityPlayer.currentActivity,
											105,
											new BaseCallBack() {

												@Override
												public void onSuccess(
														Object... params) {
													if (params != null
															&& params.length > 0) {
														JSONObject jsonObject = (JSONObject) params[0];
														Log.d("json",
																"=========="
																		+ jsonObject
																				.toString());
														try {
															String uid = jsonObject
																	.getString("uid");
															int age = jsonObject
																	.getInt("age");
															boolean realName = jsonObject
																	.getBoolean("realName");
															boolean resumeGame = jsonObject
																	.getBoolean("resumeGame");
															String other = jsonObject
																	.getString("other");
															// An age other than -1 replaces other with the age
															// as text: age 20 gives "20" with the minor flag
															// false, and age 16 gives "16" with the flag true.
															if (age != -1) {
																other = age
																		+ "";
															}
															if (age < 18) {
																SdkCallback
																		.doSendUserInfoCallback(
																				Constant.CODE_Success,
																				getStringData("userName"),
																				realName,
																				true,
																				other);
															} else {
																SdkCallback
																		.doSendUserInfoCallback(
																				Constant.CODE_Success,
																				getStringData("userName"),
																				realName,
																				false,
																				other);
															}
														} catch (JSONException e) {
														}

													}
													// Login success is reported even when params is
													// empty or the JSON could not be read, because the
													// JSONException above is ignored.
													SdkCallback
															.doLoginCallback(
																	Constant.CODE_Success, "登录成功");
												}

												@Override
												public void onFailed(
														Object... params) {
													// A failure of function 105 is still reported as a
													// successful login.
													SdkCallback
															.doLoginCallback(
																	Constant.CODE_Success, "登录成功");
												}
											});
							return;
						}
					}

					SdkCallback.doLoginCallback(Constant.CODE_Success, "登录成功");
				}
			}

			@Override
			public void onFailed(String code, String message) {
				SdkCallback.doLoginCallback(Constant.CODE_Error, "登录失败 / " + code + " / "
						+ message);

			}

			@Override
			public void onCancel() {
				SdkCallback.doLoginCallback(Constant.CODE_Cancel, "取消登录");
			}
		}).setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onSuccess() {
				SdkCallback.doLogoutCallback(Constant.CODE_Success, "登出成功");
			}

			@Override
			public void onFailed(String code, String message) {
				SdkCallback.doLogoutCallback(Constant.CODE_Error, "登出失败 / " + code + " / "
						+ message);

			}
		}).setSwitchAccountNotifier(new SwitchAccountNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				// A switched account stores its credentials the same way as a login, but the game
				// is told through the logout callback with CODE_ReLogin.
				if (userInfo != null) {
					setStringData("userName",
							userInfo.getUID() + "#"
									+ Extend.getInstance().getChannelType()); // 登录成功后获取的用户ID
					setStringData("password", userInfo.getToken());
					setStringData(
							"loginExtraData",
							userInfo.getPlatformUid() + "#"
									+ userInfo.getPlatformUsername() + "#"
									+ userInfo.getPlatformPassword());
					SdkCallback.doLogoutCallback(Constant.CODE_ReLogin, "登出成功");
				}

			}

			@Override
			public void onFailed(String code, String message) {
				SdkCallback.doLogoutCallback(Constant.CODE_Error, "登出失败 / " + code + " / "
						+ message);
			}

			@Override
			public void onCancel() {
				SdkCallback.doLogoutCallback(Constant.CODE_Cancel, "取消登出");
			}
		}).setPayNotifier(new PayNotifier() {
			@Override
			public void onSuccess(String sdkOrderID, String cpOrderID,
					String extrasParams) {
				// The order ids are not used; only the success code reaches the game.
				SdkCallback.doPayCallback(Constant.CODE_Success, "支付成功");
			}

			@Override
			public void onCancel(String cpOrderID) {
				SdkCallback.doPayCallback(Constant.CODE_Cancel, "取消支付");
			}

			@Override
			public void onFailed(String cpOrderID, String message,
					String trace) {
				// Only the message and the trace go into the callback's text.
				SdkCallback.doPayCallback(Constant.CODE_Error, "支付失败 / " + message + " / "
						+ trace);
			}
		}).setExitNotifier(new ExitNotifier() {
			@Override
			public void onSuccess() {
				SdkCallback.doExitSdkCallback(Constant.CODE_Success, "退出成功");
			}

			@Override
			public void onFailed(String code, String message) {
				SdkCallback.doExitSdkCallback(Constant.CODE_Error, code + " / "
						+ message);

			}
		});

	}
}
