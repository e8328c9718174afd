/*
 * Application entry point that runs CFSApplicationAdapter.onCreate before GameApplication's own
 * onCreate.
 */
package syrenix.studio.game.sdk;

import com.coolfunxiaomi.GameApplication;

import syrenix.studio.game.sdk.base.CFSApplicationAdapter;

public class CFGameSdkApplication extends GameApplication {

	@Override
	public void onCreate() {
		CFSApplicationAdapter.onCreate();

		super.onCreate();
	}
}
