/*
 * Application subclass that stores itself in a static field on creation, initializes AppConfig and
 * keeps process-wide state: a login flag, a main Handler set by other code, and static screen
 * values. getErrorPath picks an error-log directory on external storage when it is mounted, and
 * otherwise one under the app's internal files directory.
 */
package com.hz.tech.manager;

import android.app.Application;
import android.os.Environment;
import android.os.Handler;

import java.io.File;

public class MyAppContext extends Application {
	public static MyAppContext appcontex;
	
	private Handler handler_Main;
	
	public static double RATE;
	
	public static int SCREEN_WIDTH;
	
	private boolean logon = false;
	
	@Override
	public void onCreate() {
		super.onCreate();
		appcontex = this;
		AppConfig.init(getApplicationContext());
	}

	public boolean isLogon() {
		return logon;
	}

	public void setLogon(boolean logon) {
		this.logon = logon;
	}

	public Handler getHandler_Main() {
		return handler_Main;
	}

	public void setHandler_Main(Handler handler_Main) {
		this.handler_Main = handler_Main;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public String getErrorPath() {
		String path;
		// Only the path string is built here; no directory is created.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 有SD卡
			path = Environment.getExternalStorageDirectory() + File.separator
					+ "com/hz/tech" + File.separator
					+ "hztech_err";
		} else {
			// 没有SD卡
			path = getFilesDir() + File.separator + "hztech_err";
		}
		return path;
	}

}
