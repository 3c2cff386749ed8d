/*
 * Keeps the native callbacks from all four shadows in one list of name:value strings. The list is
 * shared between the threads the app calls back on and the test thread, so every access is
 * synchronized on it. Tests clear it in setUp, and next() takes out the oldest match while leaving
 * other names in place.
 */
package org.cocos2dx.cpp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import cn.welrimex.amap_location.AMapLocationManager;
import cn.welrimex.camera.CameraManager;
import cn.welrimex.camera2.Camera2Manager;
import cn.welrimex.system.UpgradeManager;

/**
 * Plays the game's C++ side in tests: the shadows below receive the native callbacks and record
 * them, and next() waits for one while the main looper runs.
 */
public class GameSide {
	private static final List<String> calls = new ArrayList<>();

	static void record(String name, String value) {
		synchronized (calls) {
			calls.add(name + ":" + value);
		}
	}

	public static void clear() {
		synchronized (calls) {
			calls.clear();
		}
	}

	/** The value of the first call to name within the given real seconds, or null; it is consumed. */
	public static String next(String name, double seconds) throws InterruptedException {
		// Wall-clock time limits the wait, not the looper's clock; 0.5 seconds, for example, gives
		// 500 ms.
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		// The do loop checks at least once, so seconds 0 still returns a call that is already
		// recorded.
		do {
			synchronized (calls) {
				for (Iterator<String> it = calls.iterator(); it.hasNext();) {
					String call = it.next();
					// Matching with the colon keeps a name from matching a longer name that starts
					// with it.
					if (call.startsWith(name + ":")) {
						it.remove();
						return call.substring(name.length() + 1);
					}
				}
			}
			// Each round runs main-looper tasks due up to 100 ms ahead, so callbacks posted to the
			// main thread can arrive, then sleeps briefly for background threads.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
		return null;
	}

	@Implements(AMapLocationManager.class)
	public static class ShadowAMapLocationManager {
		@Implementation
		protected static void locationCallback(String loc) {
			record("locationCallback", loc);
		}

		@Implementation
		protected static void distanceCallback(String loc) {
			record("distanceCallback", loc);
		}
	}

	@Implements(CameraManager.class)
	public static class ShadowCameraManager {
		@Implementation
		protected static void cameraCallback(String path) {
			record("cameraCallback", path);
		}
	}

	@Implements(Camera2Manager.class)
	public static class ShadowCamera2Manager {
		@Implementation
		protected static void camera2Callback(String result) {
			record("camera2Callback", result);
		}
	}

	@Implements(UpgradeManager.class)
	public static class ShadowUpgradeManager {
		@Implementation
		protected static void downloadCallback(int currentSize, int totalSize) {
			// Progress is recorded as current/total, for example 4400/4400 when a download ends.
			record("downloadCallback", currentSize + "/" + totalSize);
		}
	}
}
