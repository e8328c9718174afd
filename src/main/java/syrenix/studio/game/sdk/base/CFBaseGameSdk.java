/*
 * Base game-SDK bridge that takes JSON strings from the Unity side, stores their fields in one
 * static key-value map, and then calls a protected hook that a platform subclass can override. The
 * request methods post a Runnable to the current Unity activity's UI thread. They return at once,
 * and the parsing and the hook run later on that thread. Within each Runnable the store is filled
 * before the hook is called, so hooks can read the request through the static getters. Parse
 * errors and exceptions thrown by a hook are caught there and reported through an SdkCallback
 * method with Constant.CODE_Error.
 */
package syrenix.studio.game.sdk.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import syrenix.studio.game.sdk.SdkRoot;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CFBaseGameSdk implements IGameSdk {

	public static final String Tag = "CFBaseGameSdk";
	
	/**
	 * Process-wide store shared by every instance and by static callers. A later put under the
	 * same key replaces the earlier value. Values keep their boxed type (String, Integer or
	 * Boolean), and the getters below depend on that type.
	 */
	protected static Map<String,Object> _data = new HashMap<>();
	public static void setStringData(String key, String value){
		_data.put(key, value);
	}
	public static void setI32Data(String key, int value){
		_data.put(key, value);
	}
	
	public static void setBooleanData(String key, boolean value){
		_data.put(key, value);
	}
	
	/**
	 * Returns a String value as it is and turns an Integer into its decimal text, e.g. a uid of 42
	 * stored by enterUI reads back as "42". A missing key, or a value of any other type such as
	 * Boolean, gives an empty string.
	 */
	public static String getStringData(String key){
		if(_data.containsKey(key) == true){
			
			Object o = _data.get(key);
			if(o.getClass().equals(String.class) == true){
				return ((String)o);
			}
			else{
				if(o.getClass().equals(Integer.class) == true){
					return String.valueOf(o);
				}
				
			}
		}
		
		return "";
	}
	
	/**
	 * Missing keys give 0. A present key must hold an Integer, that is, it must have been written
	 * by setI32Data, for the cast to unbox.
	 */
	public static  int getI32Data(String key){
		if(_data.containsKey(key) == true){
			
			return (Integer)_data.get(key);
			
		}
		
		return 0;
	}
	/**
	 * Missing keys give true, not false, so a flag such as SendReq reads as set until login stores
	 * it. A present key must hold a Boolean.
	 */
	public static boolean getBooleanData(String key){
		if(_data.containsKey(key) == true){
			return (Boolean)_data.get(key);
			
		}
		
		return true;
	}
	
	
	
	/**
	 * Reads the forceQuit application meta-data through SdkRoot. Returns true only when that value
	 * is non-empty and equals the literal below, ignoring case; any other value, or none, gives
	 * false.
	 */
	public boolean IsForceQuit(){
		String forceQuit = SdkRoot.getApplicationMetaData("forceQuit");
		Log.i(Tag, "forceQuit="+forceQuit);
		if(forceQuit != null && forceQuit.length()>0 && forceQuit.equalsIgnoreCase("Strue") == true){
			return true;
		}
		else{
			return false;
		}
	}

	/**
	 * Delegates to the doGetCFChannel hook, which returns 0 unless it is overridden.
	 */
	@Override
	public int GetCFChannel() {
		return doGetCFChannel();
	}

	/**
	 * The lifecycle callbacks in this class have empty bodies; a platform subclass can override
	 * the ones it needs.
	 */
	public void onStart() { 
	}

	public void onRestart()
	{
		
	}
	
	public void onStop() { 
	}

	public void onResume()
	{
		
	}
	
	public void onPause()
	{
		
	}

	public void onDestroy()
	{
		
	}

	public void onBackPressed()
	{
		
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		
	}

	public void onNewIntent(Intent intent)
	{
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		
	}
	


	//初始化
		@Override
		public void initSdk(final String info) {
			// The info string is not read here. Only doInitSdk runs on the UI thread, and any
			// exception it throws is reported through doInitSdkCallback with CODE_Error.
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
					try {


						doInitSdk();
					} catch (Exception e) {
						SdkCallback.doInitSdkCallback(Constant.CODE_Error, Constant.MSG_Login_Error + ":" + e.getMessage());
					}
				}
			});
		}

		//登录入口
		@Override
		public void login(final String info) {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					try {
						// A malformed info string throws here and is reported through
						// doLoginCallback, so doLogin is never called for it.
						JSONObject json = new JSONObject(info);
						String deviceId = json.optString(Constant.TAG_DeviceId, "0");
						int loginType = json.optInt(Constant.TAG_LoginType);
						// SendReq defaults to 1, and only the value 1 means true. {"SendReq":0} or
						// {"SendReq":2} both store false and clear SdkRoot.NeedSendUserInfo.
						int nSendReq = json.optInt("SendReq", 1);
						boolean isSendReq = (nSendReq == 1);

						CFBaseGameSdk.setStringData(Constant.TAG_DeviceId, deviceId);
						CFBaseGameSdk.setI32Data(Constant.TAG_LoginType, loginType);
						CFBaseGameSdk.setBooleanData("SendReq", isSendReq);
						SdkRoot.NeedSendUserInfo = isSendReq;

						// doLogin runs only after the device id, login type and SendReq are in the
						// store, so it can read them with the static getters.
						doLogin();
					} catch (Exception e) {
						SdkCallback.doLoginCallback(Constant.CODE_Error, Constant.MSG_Login_Error + ":" + e.getMessage());
					}
				}
			});
		}

		//注销
		@Override
		public void logout() {
			// Only the logout hook runs, since there is no input to store.
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
					try {

						doLogout();
					} catch (Exception e) {
						SdkCallback.doLogoutCallback(Constant.CODE_Error, Constant.MSG_Logout_Error + ":" + e.getMessage());
					}
				}
			});			
		}
		//支付
		@Override
		public void pay(final String info) {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
					try {
						// mount and tradeNo use getInt and getString, so both are required. If
						// either is missing or cannot be converted, a JSONException reaches the
						// catch and doPayCallback reports CODE_Error. Every other field falls back
						// to the default shown, e.g. {"mount":6,"tradeNo":"T1"} stores goodsId
						// "1", uid "1" and vip "0".
						JSONObject json = new JSONObject(info);
						int mount = json.getInt(Constant.TAG_Mount);
						String tradeNo = json.getString(Constant.TAG_TradeNo);
						String goodsId = json.optString(Constant.TAG_GoodsId, "1");
						String productName = json.optString(Constant.TAG_ProductName, "元宝");
						String productId = json.optString(Constant.TAG_ProductId, "");
						String openId = json.optString(Constant.Tag_UserId, "1");
						String roleName = json.optString(Constant.Tag_RoleName, "");
						String level=json.optString(Constant.Tag_Level, "1");
						String serverId=json.optString(Constant.Tag_ServerId, "1");
						String serverName=json.optString(Constant.Tag_ServerName, "");
						String roleCTime=json.optString(Constant.Tag_RoleCreateTime, "-1");
						String money=json.optString(Constant.Tag_Money, "1000");
						String gold=json.optString(Constant.Tag_Gold, "100");
						String vip=json.optString(Constant.Tag_Vip, "0");
						String partyName=json.optString(Constant.Tag_PartyName, "0");
						String openUserId = json.optString(Constant.Tag_Account, "");

						// These values overwrite any stored by an earlier pay or enterUI call, so
						// doPay sees this order's fields.
						CFBaseGameSdk.setI32Data(Constant.TAG_Mount, mount);
						CFBaseGameSdk.setStringData(Constant.TAG_TradeNo, tradeNo);
						CFBaseGameSdk.setStringData(Constant.TAG_GoodsId, goodsId);
						CFBaseGameSdk.setStringData(Constant.TAG_ProductName, productName);
						CFBaseGameSdk.setStringData(Constant.TAG_ProductId, productId);
						CFBaseGameSdk.setStringData(Constant.Tag_UserId, openId);

						CFBaseGameSdk.setStringData(Constant.Tag_Account, openUserId);
						CFBaseGameSdk.setStringData(Constant.Tag_RoleName, roleName);
						CFBaseGameSdk.setStringData(Constant.Tag_Level, level);
						CFBaseGameSdk.setStringData(Constant.Tag_ServerId, serverId);
						CFBaseGameSdk.setStringData(Constant.Tag_ServerName, serverName);
						CFBaseGameSdk.setStringData(Constant.Tag_RoleCreateTime, roleCTime);
						CFBaseGameSdk.setStringData(Constant.Tag_Money, money);
						CFBaseGameSdk.setStringData(Constant.Tag_Gold, gold);
						CFBaseGameSdk.setStringData(Constant.Tag_Vip, vip);
						CFBaseGameSdk.setStringData(Constant.Tag_PartyName, partyName);


						doPay();
					} catch (Exception e) {
						SdkCallback.doPayCallback(Constant.CODE_Error, Constant.MSG_Pay_Error + ":" + e.getMessage());
					}
				}
			});
		}

		//进入sdk ui 各种平台对应的界面
		@Override
		public void enterUI(final String info) {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {

						JSONObject json = new JSONObject(info);
						// uiType is required. A missing or non-numeric value goes to the catch and
						// is reported with a fixed message instead of the exception text.
						final int uiType = json.getInt(Constant.TAG_EnterUIType);
							
						// Only EnterUIType_Log carries role data to store; every other type goes
						// straight to doEnterUI with the store unchanged.
						switch (uiType) {
							case Constant.EnterUIType_Log:
								{
									
									// logType defaults to 1 (Constant.Tag_LogType_Login) and uid
									// defaults to 0. uid is stored here as an Integer, while pay
									// stores it as text; getStringData turns either into a String.
									int logType = json.optInt(Constant.Tag_LogType, 1);
									int uid = json.optInt(Constant.Tag_UserId, 0);
									
									String roleName = json.optString(Constant.Tag_RoleName, "");
									String level=json.optString(Constant.Tag_Level, "1");
									String serverId=json.optString(Constant.Tag_ServerId, "1");
									String serverName=json.optString(Constant.Tag_ServerName, "");
									String roleCTime=json.optString(Constant.Tag_RoleCreateTime, "-1");
									String money=json.optString(Constant.Tag_Money, "1000");
									String gold=json.optString(Constant.Tag_Gold, "100");
									String vip=json.optString(Constant.Tag_Vip, "0");
									String partyName=json.optString(Constant.Tag_PartyName, "");
									CFBaseGameSdk.setI32Data(Constant.Tag_LogType, logType);
									CFBaseGameSdk.setI32Data(Constant.Tag_UserId,uid);
									CFBaseGameSdk.setStringData(Constant.Tag_RoleName, roleName);
									CFBaseGameSdk.setStringData(Constant.Tag_Level, level);
									CFBaseGameSdk.setStringData(Constant.Tag_ServerId, serverId);
									CFBaseGameSdk.setStringData(Constant.Tag_ServerName, serverName);
									CFBaseGameSdk.setStringData(Constant.Tag_RoleCreateTime, roleCTime);
									CFBaseGameSdk.setStringData(Constant.Tag_Money, money);
									CFBaseGameSdk.setStringData(Constant.Tag_Gold, gold);
									CFBaseGameSdk.setStringData(Constant.Tag_Vip, vip);
									CFBaseGameSdk.setStringData(Constant.Tag_PartyName, partyName);
								}
								break;
							default:
								break;
						}
						// Called for every uiType that parsed, including values with no case
						// above.
						doEnterUI(uiType);
					
					} catch (Exception e) {
						SdkCallback.doEnterUICallback(Constant.CODE_Error, "初始化参数设置错误!");
					}
				}
			});
		}

		//退出
		@Override
		public void exitSdk() {
			// Only the exit hook runs; its failures are reported through doExitSdkCallback.
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
					try {
						doExit();
					} catch (Exception e) {
						SdkCallback.doExitSdkCallback(Constant.CODE_Error, "退出失败:" + e.getMessage());
					}
				}
			});	
		}

		@Override
		public void initExtraSDK(final String info) {
			// The raw info string is passed to doInitExtraSdk unparsed, so the hook owns its
			// format. Failures are reported through doEnterUICallback.
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
					try {


						doInitExtraSdk(info);
					} catch (Exception e) {
						SdkCallback.doEnterUICallback(Constant.CODE_Error, "initExtraSDK error" + e.getMessage());
					}
				}
			});			
		}

		@Override
		public void startExtraSdk(final String info)
		{
			// Follows the same pattern as initExtraSDK: info goes to doStartExtraSdk unparsed, on
			// the UI thread.
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					try {
						doStartExtraSdk(info);
					} catch (Exception e) {
						SdkCallback.doEnterUICallback(Constant.CODE_Error, "startExtraSdk error" + e.getMessage());
					}
				}
			});
		}


	/**
	 * Runs on the caller's thread and only reads the store. Types 101, 102 and 103 map to the
	 * stored user name, password and login extra data. Any other type, or a key that was never
	 * stored, gives an empty string.
	 */
	@Override
	public String getExtraValue(int type) {
		switch (type) {
			case Constant.ExtraValueType_UserName:
				return CFBaseGameSdk.getStringData(Constant.Tag_UserName);
			case Constant.ExtraValueType_Password:
				return CFBaseGameSdk.getStringData(Constant.Tag_Password);
			case Constant.ExtraValueType_LoginExtraData:
				return CFBaseGameSdk.getStringData(Constant.Tag_LoginExtraData);
			default:
				break;
		}
		return "";
	}

	/**
	 * These default hooks do nothing or only log. The void hooks run on the UI thread when a
	 * request method above calls them.
	 */
	protected  void doInitSdk() {
	}
	
	protected  void doLogin() {
		Log.i(Tag, "===>doLogin");
	}
	
	protected void doLogout(){
		
	}
	
	protected void doPay() {
		Log.i(Tag, "===>doPay");
	}
	
	protected void doEnterUI(int uiType) {

	}
	
	protected void doExit(){
		
	}

	protected  void doInitExtraSdk(String info){
	}
	
	//获取渠道ID
	protected int doGetCFChannel(){
		return 0;		
	}

	protected void doStartExtraSdk(String info){

	}
}
