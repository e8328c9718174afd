/*
 * Stand-in for the channel's platform SDK (a sign-in and billing service, not rebuilt): keeps the
 * notifiers the plug-in registers; the other stand-in classes answer through them, and a test
 * raises an event (an account switch, a failure) by calling one of them.
 */
package com.coolfunxiaomi;

import com.coolfunxiaomi.notifier.ExitNotifier;
import com.coolfunxiaomi.notifier.InitNotifier;
import com.coolfunxiaomi.notifier.LoginNotifier;
import com.coolfunxiaomi.notifier.LogoutNotifier;
import com.coolfunxiaomi.notifier.PayNotifier;
import com.coolfunxiaomi.notifier.SwitchAccountNotifier;

public class Platform {
	static Platform instance = new Platform();

	private InitNotifier initNotifier;
	private LoginNotifier loginNotifier;
	private LogoutNotifier logoutNotifier;
	private SwitchAccountNotifier switchAccountNotifier;
	private PayNotifier payNotifier;
	private ExitNotifier exitNotifier;
	private boolean showExitDialog;

	public static Platform getInstance() {
		return instance;
	}

	public Platform setInitNotifier(InitNotifier notifier) {
		initNotifier = notifier;
		return this;
	}

	public Platform setLoginNotifier(LoginNotifier notifier) {
		loginNotifier = notifier;
		return this;
	}

	public Platform setLogoutNotifier(LogoutNotifier notifier) {
		logoutNotifier = notifier;
		return this;
	}

	public Platform setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
		switchAccountNotifier = notifier;
		return this;
	}

	public Platform setPayNotifier(PayNotifier notifier) {
		payNotifier = notifier;
		return this;
	}

	public Platform setExitNotifier(ExitNotifier notifier) {
		exitNotifier = notifier;
		return this;
	}

	public InitNotifier getInitNotifier() {
		return initNotifier;
	}

	public LoginNotifier getLoginNotifier() {
		return loginNotifier;
	}

	public LogoutNotifier getLogoutNotifier() {
		return logoutNotifier;
	}

	public SwitchAccountNotifier getSwitchAccountNotifier() {
		return switchAccountNotifier;
	}

	public PayNotifier getPayNotifier() {
		return payNotifier;
	}

	public ExitNotifier getExitNotifier() {
		return exitNotifier;
	}

	/**
	 * Whether the platform shows its own exit dialog; off unless a test turns it on.
	 */
	public boolean isShowExitDialog() {
		return showExitDialog;
	}

	public void setShowExitDialog(boolean show) {
		showExitDialog = show;
	}
}
