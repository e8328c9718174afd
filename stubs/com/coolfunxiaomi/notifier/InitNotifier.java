/*
 * Stand-in for the channel's platform SDK (a sign-in and billing service, not rebuilt): the
 * notifier the plug-in registers on Platform.
 */
package com.coolfunxiaomi.notifier;

public interface InitNotifier {

	public void onSuccess();

	public void onFailed(String code, String message);
}
