/*
 * Stand-in for the channel's platform SDK (a sign-in and billing service, not rebuilt): the
 * notifier the plug-in registers on Platform.
 */
package com.coolfunxiaomi.notifier;

import com.coolfunxiaomi.entity.UserInfo;

public interface SwitchAccountNotifier {

	public void onSuccess(UserInfo userInfo);

	public void onFailed(String code, String message);

	public void onCancel();
}
