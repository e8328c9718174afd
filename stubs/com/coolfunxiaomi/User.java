/*
 * Stand-in for the channel's platform SDK (a sign-in and billing service, not rebuilt): login
 * answers with the account that a test or the example set, and cancels when none is set; logout
 * succeeds; role reports are logged.
 */
package com.coolfunxiaomi;

import android.app.Activity;

import com.coolfunxiaomi.entity.GameRoleInfo;
import com.coolfunxiaomi.entity.UserInfo;

public class User {
	static User instance = new User();

	private UserInfo account;

	public static User getInstance() {
		return instance;
	}

	/**
	 * The account the next login signs in with; null makes login cancel.
	 */
	public void setAccount(UserInfo account) {
		this.account = account;
	}

	public void login(Activity activity) {
		Sdk.report("login");
		if (account == null) {
			Platform.getInstance().getLoginNotifier().onCancel();
		} else {
			Platform.getInstance().getLoginNotifier().onSuccess(account);
		}
	}

	public void logout(Activity activity) {
		Sdk.report("logout");
		Platform.getInstance().getLogoutNotifier().onSuccess();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
		Sdk.report("setGameRoleInfo " + roleInfo + " " + isCreateRole);
	}
}
