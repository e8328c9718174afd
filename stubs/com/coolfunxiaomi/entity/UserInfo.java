/*
 * Stand-in for the channel's platform SDK (a sign-in and billing service, not rebuilt): the
 * signed-in account that login and account switch hand to the notifiers.
 */
package com.coolfunxiaomi.entity;

public class UserInfo {
	private final String uid;
	private final String token;
	private final String platformUid;
	private final String platformUsername;
	private final String platformPassword;

	public UserInfo(String uid, String token, String platformUid, String platformUsername, String platformPassword) {
		this.uid = uid;
		this.token = token;
		this.platformUid = platformUid;
		this.platformUsername = platformUsername;
		this.platformPassword = platformPassword;
	}

	public String getUID() {
		return uid;
	}

	public String getToken() {
		return token;
	}

	public String getPlatformUid() {
		return platformUid;
	}

	public String getPlatformUsername() {
		return platformUsername;
	}

	public String getPlatformPassword() {
		return platformPassword;
	}
}
