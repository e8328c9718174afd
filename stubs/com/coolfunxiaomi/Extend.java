/*
 * Stand-in for the channel's platform SDK (a sign-in and billing service, not rebuilt): config
 * values, the channel type and the supported functions with their results are the ones a test
 * set, none by default; each function call is logged.
 */
package com.coolfunxiaomi;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class Extend {
	static Extend instance = new Extend();

	private final Map<String, String> extrasConfig = new HashMap<>();
	private final Map<Integer, Object> functions = new HashMap<>();
	private int channelType;

	public static Extend getInstance() {
		return instance;
	}

	public void setExtrasConfig(String key, String value) {
		extrasConfig.put(key, value);
	}

	public void setChannelType(int channelType) {
		this.channelType = channelType;
	}

	/**
	 * Makes a function supported; a called-back function answers with result, or fails when it
	 * is null.
	 */
	public void setFunction(int functionType, Object result) {
		functions.put(functionType, result);
	}

	public String getExtrasConfig(String key) {
		return extrasConfig.get(key);
	}

	public int getChannelType() {
		return channelType;
	}

	public boolean isFunctionSupported(int functionType) {
		return functions.containsKey(functionType);
	}

	public void callFunction(Activity activity, int functionType) {
		Sdk.report("callFunction " + functionType);
	}

	public void callFunctionWithParamsCallBack(Activity activity, int functionType, BaseCallBack callBack) {
		Sdk.report("callFunctionWithParamsCallBack " + functionType);
		Object result = functions.get(functionType);
		if (result == null) {
			callBack.onFailed("function " + functionType + " failed");
		} else {
			callBack.onSuccess(result);
		}
	}
}
