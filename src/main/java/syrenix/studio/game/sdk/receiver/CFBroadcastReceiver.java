/*
 * Registers itself for four system broadcasts in startObserver and maps each one to a single
 * ScreenStateListener call. endObserver must only follow startObserver, because unregistering a
 * receiver that is not registered throws IllegalArgumentException.
 */
package syrenix.studio.game.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches screen on, screen off, unlock and the home key, and passes each to a ScreenStateListener.
 */
public class CFBroadcastReceiver extends BroadcastReceiver {
	private static final String Reason_HomeKey = "homekey";

	private final Context mContext;
	private ScreenStateListener mListener;

	public CFBroadcastReceiver(Context context) {
		mContext = context;
	}

	public void startObserver(ScreenStateListener listener) {
		// The listener is set before registering, so onReceive never sees it null while
		// registered.
		mListener = listener;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		mContext.registerReceiver(this, filter);
	}

	public void endObserver() {
		mContext.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_ON.equals(action)) {
			mListener.onScreenOn();
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			mListener.onScreenOff();
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			mListener.onUserPresent();
		} else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)
				&& Reason_HomeKey.equals(intent.getStringExtra("reason"))) {
			mListener.onHomePressed();
		}
	}
}
