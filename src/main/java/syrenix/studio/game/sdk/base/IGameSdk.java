/*
 * Contract for a platform game SDK. It has request methods that take a JSON info string, Activity
 * lifecycle callbacks with Activity's own signatures, and getters for the channel id and extra
 * values. CFBaseGameSdk implements it.
 */
package syrenix.studio.game.sdk.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface IGameSdk {

	/**
	 * CFBaseGameSdk returns 0 here unless its channel hook is overridden.
	 */
	public int GetCFChannel();


	//初始化
	public void initSdk(String info);
	
	//登录入口
	public void login(String info);

	//注销
	public void logout();

	//支付
	public void pay(String info);

	//进入sdk ui 各种平台对应的界面
	public void enterUI(String info);

	//退出
	public void exitSdk();

	public void initExtraSDK(String info);
	
	//生命周期回调函数
	public void onResume();
	
	public void onPause();
	
	public void onStart();
	
	public void onStop();
	
	public void onRestart();
	

	public void onDestroy();
	
	public void onBackPressed();

	public void onActivityResult(int requestCode, int resultCode, Intent data);

	public void onNewIntent(Intent intent);
	
	public void onConfigurationChanged(Configuration newConfig);

	public void onRestoreInstanceState(Bundle savedInstanceState);

	public void onSaveInstanceState(Bundle outState);

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	public String getExtraValue(int type);

	public void startExtraSdk(String info);

}
