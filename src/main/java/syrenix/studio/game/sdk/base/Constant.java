/*
 * Shared constants for the SDK layer. They cover the message texts and result codes passed to
 * SdkCallback, the uiType codes that enterUI switches on, the getExtraValue type codes and the
 * screen-event codes that PluginActivity reports. The JSON key names are also used as keys in
 * CFBaseGameSdk's store, so a request field and its stored value share one name.
 */
package syrenix.studio.game.sdk.base;

public class Constant {

	public static final String Game_ID = "CF-4";

	//登录
	public static final String MSG_Login_Success = "登录成功";
	/**
	 * Used as the prefix of login failure reports; CFBaseGameSdk appends a colon and the exception
	 * message.
	 */
	public static final String MSG_Login_Error = "登录失败";
	public static final String MSG_Login_Cancel = "取消登录";
	public static final String MSG_Login_Unknow = "登录错误";




	//注销
	public static final String MSG_Logout_Success = "登出成功";
	public static final String MSG_Logout_Error = "登出失败";
	public static final String MSG_Logout_Cancel = "取消登出";



	//支付
	public static final String MSG_Pay_Success = "支付成功";
	public static final String MSG_Pay_Error = "支付失败";
	public static final String MSG_Pay_Cancel = "取消支付";
	public static final String MSG_Pay_Unknow = "订单已经提交,支付结果未知";

	//初始化
	public static final String MSG_Init_Success = "初始化成功";
	public static final String MSG_Init_Error = "初始化失败";



	//退出
	public static final String MSG_Exit_Success = "退出成功";


	//切换账号
	public static final String MSG_Relogin_Success = "切换账号成功";
	public static final String MSG_Relogin_Error = "账号过期需要重新登录";


	/**
	 * Result codes sent with callbacks. The base class reports every caught failure with
	 * CODE_Error (12), and PluginActivity sends screen events with CODE_Success (10).
	 */
	public static final int CODE_Success = 10;
	public static final int CODE_Cancel = 11;
	public static final int CODE_Error = 12;
	public static final int CODE_Exit = 13;  //退出sdk
	public static final int CODE_Unknow = 14;
	public static final int CODE_ReLogin = 15;  //切换账号


	public static final String URL_PayOrder = "http://api.example/servlet/OrderServlet";
	public static final String URL_SendUserInfo = "https://api.example/servlet/UserCenterServlet";

	////enter UI Type
	public static final String TAG_EnterUIType = "uiType";
	/**
	 * Only this uiType makes enterUI read and store the role fields; other types are passed to
	 * doEnterUI as they are.
	 */
	public static final int EnterUIType_Log = 1000;   //sdk log
	public static final int EnterUIType_UserCenter = 1001;  //用户中心
	public static final int EnterUIType_Toolbar = 1002;  //悬浮窗
	public static final int EnterUIType_ChangeAccount = 1005;  //切换账号
	public static final int EnterUIType_RealNameRegist = 1006;  //实名
	public static final int EnterUIType_AntiAddictionQuery = 1007;  //防沉迷查询

	public static final int EnterUIType_PayQuery = 1008;  //补单查询



	//Json Value Label
	public static final String JSON_TAG_SdkType = "sdkType";
	public static final String JSON_TAG_Code = "code";
	public static final String JSON_TAG_Data = "data";
	public static final String JSON_TAG_CallbackType = "callbackType";
	public static final String JSON_TAG_GValue = "value";
	public static final String JSON_TAG_Gid = "gid";
	public static final String JSON_Tag_ScreenEvent = "se";    //ScreenEvent
	public static final String JSON_Tag_RealNameStatus = "realNameStatus"; //实名状态
	public static final String JSON_Tag_Minor = "minor";     //是否未成年
	//Value_Index
	public static final int GET_VALUE_GeTui_CID = 30001;


	//1-登录，2-创角，3-等级，4-退出
	public static final String Tag_LogType="logType";
	public static final int Tag_LogType_Login=1;//登录
	public static final int Tag_LogType_CreateRole=2;//创角
	public static final int Tag_LogType_LevelUp=3;//升级
	public static final int Tag_LogType_Exit=4;//退出

	//Json Value Label
	public static final String TAG_Publisher = "publisher";
	/**
	 * Pay amount key. pay reads it with getInt, so it must be present and convertible to an int.
	 */
	public static final String TAG_Mount = "mount";
	public static final String TAG_GoodsId = "goodsId";
	public static final String TAG_LoginType = "loginType";
	public static final String TAG_DeviceId = "deviceId";
	public static final String TAG_ProductName = "productName";
	public static final String TAG_ProductId = "productId";
	/**
	 * Required in pay requests, which read it with getString.
	 */
	public static final String TAG_TradeNo = "tradeNo";
	public static final String TAG_Amount = "amount";
	public static final String TAG_PaySign = "paySign";

	//平台登录之后，返回的
    public static final String Tag_Code = "code";
	public static final String Tag_CodeMsg = "code_msg";
	/**
	 * pay reads this field as text and enterUI reads it as an int, and both store it under this
	 * same key, so the last call decides the stored type.
	 */
	public static final String Tag_UserId = "uid";
	public static final String Tag_OpenUserId = "openId";

	public static final String Tag_OpenToken = "openToken";
	public static final String Tag_PayToken = "payToken";
	public static final String Tag_UserName = "userName";
	public static final String Tag_Password = "password";
	public static final String Tag_LoginExtraData = "loginExtraData";

	//ExtraValueType
	public static final int ExtraValueType_UserName = 101;
	public static final int ExtraValueType_Password = 102;
	public static final int ExtraValueType_LoginExtraData = 103;


	//tag of upload userInfo
	public static final String Tag_GameId="gameId";//游戏Id
	/**
	 * pay stores the request's account field under this key.
	 */
	public static final String Tag_Account="account";
	public static final String Tag_AccountName="accountName";//用户名称
	public static final String Tag_RoleName="roleName";//角色名称
	public static final String Tag_Level="level";
	public static final String Tag_ServerId="serverId";
	public static final String Tag_ServerName="serverName";
	public static final String Tag_RoleCreateTime="roleCTime";//创建角色时间
	public static final String Tag_Money="money";//游戏货币
	public static final String Tag_Gold="gold";
	public static final String Tag_Vip="vip";
	public static final String Tag_PartyName="partyName";

	public static final String Tag_ExtraData="extraData";

	/**
	 * Event codes that PluginActivity sends through SdkCallback when its screen receiver fires,
	 * one per listener method.
	 */
	public static final int ScreenEvent_UserPresent = 1;//表示是解锁
	public static final int ScreenEvent_ScreenOn = 2;//表示是亮屏
	public static final int ScreenEvent_ScreenOff = 3;//表示是锁屏
	public static final int ScreenEvent_HomePress = 4;//表示home键
}
