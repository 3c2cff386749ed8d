/*
 * Prints two of SystemManager's answers after starting the app with storage mounted, as a run to
 * watch rather than a check, since it asserts nothing.
 */
package org.cocos2dx.cpp;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import cn.welrimex.system.SystemManager;

/**
 * Starts the app in its host as Android does (MyAppContext, then the launcher AppActivity) and
 * plays the game's side for one call. Run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() {
		// With storage mounted, system_getStoragePath prints a real path instead of an empty
		// string.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildActivity(AppActivity.class).setup();
		System.out.println("system_getOsInfo: " + SystemManager.system_getOsInfo());
		System.out.println("system_getStoragePath: " + SystemManager.system_getStoragePath());
	}
}
