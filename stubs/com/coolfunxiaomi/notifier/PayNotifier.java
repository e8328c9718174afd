/*
 * Stand-in for the channel's platform SDK (a sign-in and billing service, not rebuilt): the
 * notifier the plug-in registers on Platform.
 */
package com.coolfunxiaomi.notifier;

public interface PayNotifier {

	public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

	public void onCancel(String cpOrderID);

	public void onFailed(String cpOrderID, String message, String trace);
}
