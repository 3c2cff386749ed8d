/*
 * Wraps Android system services for the native game layer: the static system_ entry points answer
 * from Build or Environment directly, or delegate to private methods on a lazily created
 * singleton. Every screen, activity or service call goes through AppActivity.mainActivity, so it
 * must be set before any method here runs. Methods return plain ints, booleans and strings so the
 * native side can read them without further conversion.
 */
package cn.welrimex.system;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.WindowManager;

import java.io.File;

import org.cocos2dx.cpp.AppActivity;

//系统API封装
public class SystemManager
{
    private static final String TAG = "blank.SystemManager";

    private static SystemManager s_sharedSystemManager = null;
	/**
	 * Synchronized so that two threads making the first call together still share a single
	 * instance.
	 */
	public static synchronized SystemManager ins()
	{
		if (s_sharedSystemManager == null) s_sharedSystemManager = new SystemManager();
		return s_sharedSystemManager;
	}
	
	public void messageCallback(int msgType, int param1, Object data)
	{
	}
	
	public static void initKeepScreenOn()
	{
		AppActivity.mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	public static int system_isFullScreenEnabled()
	{
		// Always reports 1; nothing on the device is checked.
		return 1;
	}
	
	public static boolean system_isGpsAuth()
	{
		return SystemManager.ins().isGpsAuth();
	}

	public static boolean system_isCameraAuth()
	{
		return SystemManager.ins().isCameraAuth();
	}
	
	public static String system_getOsInfo()
	{
		// Joins three build fields with underscores, giving a string of the form
		// model_hardware_id.
		return Build.MODEL + "_" + Build.HARDWARE + "_" + Build.ID;
	}
	
	public static String system_getStoragePath()
	{
		String dir = "";
		// When storage is not mounted the empty starting value is returned, so callers must handle
		// an empty path.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))  // 判断sd卡是否存在
		{// 获得SD卡的目录

			File sdDir = Environment.getExternalStorageDirectory();
			dir = sdDir.getAbsolutePath();
		}
		return dir;
	}

	
	public static void system_openSetting(int type)
	{
		SystemManager.ins().openSetting(type);
	}

	public static void system_callphone(String phoneNum)
	{
		SystemManager.ins().callphone(phoneNum);
	}

	public static void system_exitApp()
	{
		AppActivity.mainActivity.finish();
		// Exiting the process after finish also tears down native state rather than leaving it
		// alive in a backgrounded process.
		System.exit(0);
	}
	private boolean isGpsAuth()
	{
		LocationManager locationManager = (LocationManager)AppActivity.mainActivity.getSystemService(Context.LOCATION_SERVICE);

		//获取GPS状态:false为关闭状态，true为打开状态
		boolean isOpenGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		//获取网络状态:false为关闭状态，true为打开状态
		boolean isOpenNet = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		// True when either provider is enabled, so this reports whether location is switched on,
		// not whether a permission was granted.
		return isOpenGps || isOpenNet;
	}
	
	private boolean isCameraAuth()
	{
		boolean isCanUse = true;
		Camera mCamera = null;
		try {
			// Opening, then reading and writing the parameters, exercises the camera; any
			// exception in these steps counts as no access.
			mCamera = Camera.open();
			Camera.Parameters mParameters = mCamera.getParameters();
			mCamera.setParameters(mParameters);
		} catch (Exception e) {
			isCanUse = false;
		}

		// The camera is always released, so this check never keeps it held from other users.
		if(mCamera != null){
			try {
				mCamera.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return isCanUse;
	}

	private void openSetting(int type)
	{
		Intent intent = null;
		// Type 0 opens location settings, 1 the general settings page, 2 Bluetooth settings.
		if (type == 0)
			intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		else if(type == 1)
			intent = new Intent(Settings.ACTION_SETTINGS);
		else if(type == 2)
			intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
		AppActivity.mainActivity.startActivity(intent);
	}

	private void callphone(String phoneNum)
	{
		// ACTION_CALL dials at once; when the call permission is missing the SecurityException is
		// caught and nothing happens.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
		try {
			AppActivity.mainActivity.startActivity(intent);
		} catch (SecurityException e) {

		}
	}

	private void startBrowser(String url) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW"); //设置intent的Action属性
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);//设置intent所带的数据
		AppActivity.mainActivity.startActivity(intent);
	}
	//外部浏览器打开指定链接
	//type 1-外部浏览器
	public static void openBrowser(int type, String url)
	{
		System.out.println("openBrowser...type:"+type+";url:"+url);
		// Only type 1 opens a link; any other type is just logged.
		if(type==1){
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			AppActivity.mainActivity.startActivity(it);
		}
	}

}
