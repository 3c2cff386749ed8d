/*
 * Keeps the running game activity in a static field for the Java bridges and moves their work onto
 * the UI thread. createMessage wraps a type and arguments in a Message. The main-looper handler
 * then passes arg1, arg2 and obj to the location, upgrade, camera or overlay-camera manager for
 * types 1 to 4. Every activity result goes to CameraManager.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.welrimex.amap_location.AMapLocationManager;
import cn.welrimex.camera.CameraManager;
import cn.welrimex.camera2.Camera2Manager;
import cn.welrimex.system.SystemManager;
import cn.welrimex.system.UpgradeManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. The Java bridges reach it through mainActivity; createMessage hands work to
 * the UI thread for the manager that the message type names.
 */
public class AppActivity extends Cocos2dxActivity {
	public static AppActivity mainActivity = null;

	private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				AMapLocationManager.ins().messageCallback(msg.arg1, msg.arg2, msg.obj);
				break;
			case 2:
				UpgradeManager.ins().messageCallback(msg.arg1, msg.arg2, msg.obj);
				break;
			case 3:
				CameraManager.ins().messageCallback(msg.arg1, msg.arg2, msg.obj);
				break;
			case 4:
				Camera2Manager.ins().messageCallback(msg.arg1, msg.arg2, msg.obj);
				break;
			default:
				// Returning false lets the Handler's own handleMessage take unknown types, and
				// here that does nothing.
				return false;
			}
			return true;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = this;
		SystemManager.initKeepScreenOn();
	}

	public void createMessage(int type, int arg1, int arg2, Object obj) {
		handler.sendMessage(handler.obtainMessage(type, arg1, arg2, obj));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every request code is forwarded, not only the 102 and 103 that the camera flows use.
		CameraManager.ins().mainActivityResult(requestCode, resultCode, data);
	}
}
