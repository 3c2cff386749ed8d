/*
 * Checks SystemManager's static bridge methods against a Robolectric AppActivity. The activity's
 * shadow records each started activity, so the settings, call and browser requests can be read
 * back in order. The tests cover device info, the storage path under each mount state, the
 * location and camera permission answers, the screen opened for each setting code, and app exit,
 * where the process exit is trapped so the JVM lives on.
 */
package cn.welrimex.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.security.Permission;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemManagerTest {
	private AppActivity activity;
	private ShadowActivity shadow;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		shadow = shadowOf(activity);
	}

	@Test
	public void osInfoAndStoragePath() {
		// The OS info string is the model, hardware and build id joined by underscores.
		assertEquals(Build.MODEL + "_" + Build.HARDWARE + "_" + Build.ID, SystemManager.system_getOsInfo());
		assertEquals(1, SystemManager.system_isFullScreenEnabled());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), SystemManager.system_getStoragePath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// With storage not mounted the path is the empty string, not null.
		assertEquals("", SystemManager.system_getStoragePath());
	}

	@Test
	public void gpsAndCameraAuth() {
		LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// GPS counts as allowed when either the GPS or the network provider is on; only both off
		// gives false.
		assertTrue(SystemManager.system_isGpsAuth());
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		assertFalse(SystemManager.system_isGpsAuth());
		assertTrue(SystemManager.system_isCameraAuth());
	}

	@Test
	public void screensAreStarted() {
		// Setting codes: 0 opens location sources, 1 the general settings and 2 Bluetooth.
		SystemManager.system_openSetting(0);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadow.getNextStartedActivity().getAction());
		SystemManager.system_openSetting(1);
		assertEquals(Settings.ACTION_SETTINGS, shadow.getNextStartedActivity().getAction());
		SystemManager.system_openSetting(2);
		assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadow.getNextStartedActivity().getAction());

		// A call intent is started, not a dial one, with the number given as a tel: URI.
		SystemManager.system_callphone("10086");
		Intent call = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10086", call.getDataString());

		SystemManager.openBrowser(1, "http://localhost/a");
		Intent view = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost/a", view.getDataString());
		// Mode 1 opens the page with a view intent, while mode 2 starts nothing through the
		// activity.
		SystemManager.openBrowser(2, "http://localhost/a");
		assertNull(shadow.getNextStartedActivity());
	}

	@SuppressWarnings("removal")
	@Test
	public void exitAppFinishesAndEndsTheProcess() {
		// A security manager turns the process exit into an exception, so the test JVM goes on.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			SystemManager.system_exitApp();
			throw new AssertionError("System.exit was not called");
		} catch (SecurityException e) {
			// Status 0 shows that exit was called with a normal exit code.
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Clearing the manager in finally keeps later tests in the same JVM from having their
			// exit turned into an exception.
			System.setSecurityManager(null);
		}
		// The activity was already finishing when exit threw, so finish comes before the process
		// exit.
		assertTrue(activity.isFinishing());
	}
}
