/*
 * Unity host activity that installs a game SDK, asks for storage and any extra permissions, and
 * then initialises SdkRoot and a screen-state receiver. onCreate calls setGameSdk and registers
 * itself with SdkRoot. It then either runs the permission flow or goes straight to onInit; the
 * flow calls onInit when the request is granted, cancelled, or throws. Lifecycle, result and
 * configuration callbacks are forwarded to SdkRoot before the Unity superclass handles them, while
 * focus and input events are only logged. Screen events from the receiver become SdkCallback
 * screen-state callbacks, and the receiver is stopped in onDestroy.
 */
package syrenix.studio.game.sdk.base;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.easypermission.EasyPermission;
import com.easypermission.GrantResult;
import com.easypermission.NextAction;
import com.easypermission.NextActionType;
import com.easypermission.PermissionRequestListener;
import com.easypermission.RequestPermissionRationalListener;
import com.unity3d.player.UnityPlayerActivity;

import syrenix.studio.game.sdk.SdkRoot;
import syrenix.studio.game.sdk.receiver.CFBroadcastReceiver;
import syrenix.studio.game.sdk.receiver.ScreenStateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public  abstract class PluginActivity extends UnityPlayerActivity {
	private static final String TAG = "PluginActivity";
	CFBroadcastReceiver cfReceiver;    //监听屏幕的receiver
	private final int REQUEST_CONTACT = 50;
	private final int REQUEST_STORAGE = 100;
	private final int REQUEST_CAMERA = 200;
	/**
	 * A subclass can set this false, or fill extPermissions, in setGameSdk, which runs before
	 * onCreate reads either.
	 */
	protected boolean handlePermission = true;
	/**
	 * Per-instance guard. It keeps the permission flow from starting twice within one activity
	 * instance, but starts false again for a recreated activity.
	 */
	boolean requestedPermission = false;

	protected List<String> extPermissions = new ArrayList<String>();

	public boolean NeedHandlePermission()
	{
		return handlePermission;
	}


	public List<String> GetExtPermissions()
	{
		return extPermissions;
	}

	 boolean isReady = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "PluginActivity onCreate");

		// setGameSdk runs first so that a subclass can install its SDK and change the permission
		// settings before they are read below.
		setGameSdk();
		SdkRoot.setPlugin(this);
		if(requestedPermission == false && NeedHandlePermission()){
			handlePermission();
		}
		else{
			onInit();
		}

	}


	/**
	 * Sets the guard first, then requests read and write external storage plus any extra
	 * permissions. SdkRoot initialisation waits for the result. An exception while building the
	 * request still ends in onInit, so start-up continues.
	 */
	public void handlePermission() {

		try{
			requestedPermission = true;
			EasyPermission libPerm = EasyPermission.with(this);
			libPerm.addPermission(Manifest.permission.READ_EXTERNAL_STORAGE).addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

			libPerm.addRequestPermissionRationaleHandler(Manifest.permission.READ_EXTERNAL_STORAGE, new RequestPermissionRationalListener() {
				@Override
				public void onRequestPermissionRational(String permission, boolean rationaled, NextAction nextAction) {
					Log.i(TAG, "RequestPermission [" + permission + "] =" + rationaled);
					// Logs the permission, then moves the request on to its next step.
					nextAction.next(NextActionType.NEXT);
				}
			});


			libPerm.addRequestPermissionRationaleHandler(Manifest.permission.WRITE_EXTERNAL_STORAGE, new RequestPermissionRationalListener() {
				@Override
				public void onRequestPermissionRational(String permission, boolean rationaled, NextAction nextAction) {
					Log.i(TAG, "RequestPermission [" + permission + "] =" + rationaled);
					nextAction.next(NextActionType.NEXT);
				}
			});

			List<String> permis = this.GetExtPermissions();
			// A null or empty extra list adds nothing to the request.
			if(permis != null && permis.size() > 0){
				libPerm.addPermissions(permis);
			}
			libPerm.request(new PermissionRequestListener() {
				@Override
				public void onGrant(Map<String, GrantResult> grantResultMap) {
					Set<String> ks = grantResultMap.keySet();
					for(String k: ks ){
						Log.i(TAG, "Permission Result ["+k+"] ="+grantResultMap.get(k));
					}
					// onInit runs only after the request ends, whatever the answers were.
					onInit();
				}

				@Override
				public void onCancel(String permissionsCancelMessage) {
					Log.i(TAG, "Permission Cancel [" + permissionsCancelMessage + "]");
					onInit();
				}
			});

		}catch (Exception ex)
		{
			onInit();
		}
	}

	// 子类可覆盖该方法,来设置sdkroot中的sdk
	public  void setGameSdk(){
	}

	/**
	 * Runs SdkRoot.init with no info and only then starts the screen receiver, so screen callbacks
	 * begin after the SDK is initialised.
	 */
	public void onInit(){
		SdkRoot.init(null);
		InitReceiver();
	}


	@Override
	protected void onStart() {
		// In this override and the forwarding overrides below, SdkRoot sees the event before the
		// Unity player does.
		SdkRoot.onStart();
		super.onStart();
	}


	@Override
	protected void onResume() {
		SdkRoot.onResume();
		super.onResume();
	}


	@Override
	protected void onPause() {
		Log.i(TAG, "PluginActivity:onPause");
		SdkRoot.onPause();
		super.onPause();
	}


	@Override
	protected void onStop() {
		Log.i(TAG, "PluginActivity:onStop");
		SdkRoot.onStop();
		super.onStop();
	}


	@Override
	protected void onDestroy() {
		SdkRoot.onDestroy();
		// The receiver is stopped before super.onDestroy, while the activity still exists.
		DestroyReceiver();
		super.onDestroy();
	}


	/**
	 * This override and the shortcut, trackball and key overrides below only log and pass the
	 * event to the superclass; SdkRoot does not see these events.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Log.i(TAG, "PluginActivity:onWindowFocusChanged " + hasFocus);
		super.onWindowFocusChanged(hasFocus);
	}


	@Override
	public boolean dispatchKeyShortcutEvent(KeyEvent event) {
		Log.i(TAG, "PluginActivity:dispatchKeyShortcutEvent " + event);
		return super.dispatchKeyShortcutEvent(event);
	}


	@Override
	public boolean dispatchTrackballEvent(MotionEvent event) {
		Log.i(TAG, "PluginActivity:dispatchTrackballEvent " + event);
		return super.dispatchTrackballEvent(event);
	}


	@Override
	public void onBackPressed() {
		Log.i(TAG, "PluginActivity:onBackPressed");
		SdkRoot.onBackPressed();
		super.onBackPressed();
	}

	public boolean IsInValidActivity(){
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i(TAG, "PluginActivity:onKeyDown keyCode="+keyCode+"/"+event);

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		SdkRoot.onRestart();
		super.onRestart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		SdkRoot.onNewIntent(intent);
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls return this one rather than the
		// launch intent.
		setIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		SdkRoot.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		SdkRoot.onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		SdkRoot.onRestoreInstanceState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		SdkRoot.onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		SdkRoot.onRequestPermissionsResult(requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public void InitReceiver(){
		// Each listener method sends CODE_Success with its ScreenEvent code: unlock 1, screen on
		// 2, screen off 3, home key 4.
		cfReceiver = new CFBroadcastReceiver(this);
		cfReceiver.startObserver(new ScreenStateListener() {
			@Override
			public void onUserPresent() {
				//解锁
				Log.e(TAG, "解锁===10");
				SdkCallback.doScreenStateChangeCallbak(Constant.CODE_Success, Constant.ScreenEvent_UserPresent);
			}
			@Override
			public void onScreenOn() {
				//亮屏
				Log.e(TAG, "开屏===10");
				SdkCallback.doScreenStateChangeCallbak(Constant.CODE_Success, Constant.ScreenEvent_ScreenOn);
			}
			@Override
			public void onScreenOff() {
				//屏幕关闭
				Log.e(TAG, "锁屏===10");
				SdkCallback.doScreenStateChangeCallbak(Constant.CODE_Success, Constant.ScreenEvent_ScreenOff);
			}

			@Override
			public void onHomePressed() {
				Log.e(TAG, "home===10");
				SdkCallback.doScreenStateChangeCallbak(Constant.CODE_Success, Constant.ScreenEvent_HomePress);
			}
		});
	}

	public void DestroyReceiver(){
		// cfReceiver is set only in InitReceiver. It is therefore still null if the activity is
		// destroyed before onInit has run, e.g. while the permission request is pending.
		if(cfReceiver != null)
		{
			cfReceiver.endObserver();
		}
	}
}
