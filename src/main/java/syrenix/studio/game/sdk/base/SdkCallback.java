/*
 * Every do*Callback method differs only in the callbackType it stamps. message builds the three
 * common fields and send serialises the object into one UnitySendMessage call, with no queueing.
 * The user-info and screen-state variants add their extra fields between those two steps.
 */
package syrenix.studio.game.sdk.base;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends every result to the game as one Unity message: a JSON object with the callback type, the
 * code and the message text, under Constant's JSON tags.
 */
public class SdkCallback {

	/**
	 * The Unity game object and its method that receive every message.
	 */
	public static final String Unity_GameObject = "CFGameSdk";
	public static final String Unity_Method = "OnSdkCallback";

	//callbackType
	public static final int CallbackType_Init = 1;
	/**
	 * Sent as the callbackType field. The tests read each message as "type:code", so "2:10" is a
	 * Login message with code 10.
	 */
	public static final int CallbackType_Login = 2;
	public static final int CallbackType_Logout = 3;
	public static final int CallbackType_Pay = 4;
	public static final int CallbackType_EnterUI = 5;
	public static final int CallbackType_Exit = 6;
	public static final int CallbackType_SendUserInfo = 7;
	public static final int CallbackType_ScreenStateChange = 8;

	public static void doInitSdkCallback(int code, String msg) {
		send(message(CallbackType_Init, code, msg));
	}

	public static void doLoginCallback(int code, String msg) {
		send(message(CallbackType_Login, code, msg));
	}

	public static void doLogoutCallback(int code, String msg) {
		send(message(CallbackType_Logout, code, msg));
	}

	public static void doPayCallback(int code, String msg) {
		send(message(CallbackType_Pay, code, msg));
	}

	public static void doEnterUICallback(int code, String msg) {
		send(message(CallbackType_EnterUI, code, msg));
	}

	public static void doExitSdkCallback(int code, String msg) {
		send(message(CallbackType_Exit, code, msg));
	}

	/**
	 * userName travels in the data field, for example the tests' "u1#7". value is a plain string,
	 * such as the age "16".
	 */
	public static void doSendUserInfoCallback(int code, String userName, boolean realName, boolean minor, String value) {
		JSONObject json = message(CallbackType_SendUserInfo, code, userName);
		try {
			json.put(Constant.JSON_Tag_RealNameStatus, realName);
			json.put(Constant.JSON_Tag_Minor, minor);
			json.put(Constant.JSON_TAG_GValue, value);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		send(json);
	}

	/**
	 * data is null here, and org.json's put with a null value removes the key, so screen-state
	 * messages carry no data field at all.
	 */
	public static void doScreenStateChangeCallbak(int code, int screenEvent) {
		JSONObject json = message(CallbackType_ScreenStateChange, code, null);
		try {
			json.put(Constant.JSON_Tag_ScreenEvent, screenEvent);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		send(json);
	}

	private static JSONObject message(int callbackType, int code, String data) {
		JSONObject json = new JSONObject();
		try {
			json.put(Constant.JSON_TAG_CallbackType, callbackType);
			json.put(Constant.JSON_TAG_Code, code);
			json.put(Constant.JSON_TAG_Data, data);
		} catch (JSONException e) {
			// put is not expected to fail for these int, boolean and string values, so a
			// JSONException is rethrown unchecked instead of being added to every caller's
			// signature.
			throw new IllegalStateException(e);
		}
		return json;
	}

	private static void send(JSONObject json) {
		UnityPlayer.UnitySendMessage(Unity_GameObject, Unity_Method, json.toString());
	}
}
