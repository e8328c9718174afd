/*
 * Stand-in for the channel's platform SDK (a sign-in and billing service, not rebuilt): the
 * platform's application. Its start is a new process for the platform: no notifiers, account,
 * payment or extension settings are kept from before.
 */
package com.coolfunxiaomi;

import android.app.Application;

public class GameApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Platform.instance = new Platform();
		User.instance = new User();
		Payment.instance = new Payment();
		Extend.instance = new Extend();
		Sdk.report("application onCreate");
	}
}
