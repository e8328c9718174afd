/*
 * Installs a new CFGameSdk in SdkRoot as the sdk every later forwarder and host call reaches.
 */
package syrenix.studio.game.sdk;

import syrenix.studio.game.sdk.base.PluginActivity;

/**
 * The game's activity for this channel: installs CFGameSdk in SdkRoot.
 */
public class CFGameSdkActivity extends PluginActivity {

	@Override
	public void setGameSdk() {
		SdkRoot.setGameSdk(new CFGameSdk());
	}
}
