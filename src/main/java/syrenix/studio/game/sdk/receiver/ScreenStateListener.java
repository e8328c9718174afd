package syrenix.studio.game.sdk.receiver;

/**
 * Screen events that CFBroadcastReceiver passes on.
 */
public interface ScreenStateListener {

	//解锁
	public void onUserPresent();

	//亮屏
	public void onScreenOn();

	//锁屏
	public void onScreenOff();

	//home键
	public void onHomePressed();
}
