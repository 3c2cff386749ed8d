/*
 * Starts AppActivity under Robolectric and checks that the application object and its statics are
 * set up. The activity must register itself as mainActivity and keep the screen on. A message
 * posted through createMessage must reach CameraManager once the main looper runs.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;

import com.hz.tech.manager.MyAppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.welrimex.camera.CameraManager;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	@Test
	public void appStartsAndRoutesMessages() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyAppContext);
		assertTrue(MyAppContext.SCREEN_WIDTH > 0);
		assertTrue(MyAppContext.RATE > 0);
		assertSame(Looper.getMainLooper(), MyAppContext.appcontex.getHandler_Main().getLooper());
		assertSame(activity, AppActivity.mainActivity);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

		// Message 3 carries its values as comma-separated text; here 640 and 480 become
		// CameraManager's width and height once the looper runs.
		activity.createMessage(3, 0, 0, "1,640,480");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(640, CameraManager.ins().width);
		assertEquals(480, CameraManager.ins().height);
	}
}
