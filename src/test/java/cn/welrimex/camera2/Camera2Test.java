/*
 * Drives Camera2Manager's static bridge methods the way the game calls them, under Robolectric
 * with JpegCamera as the camera shadow. It checks the overlay view added to the activity, the
 * camera that was opened and the pictures handed back through GameSide. setUp resets shared static
 * state before each test: the manager is stopped and the main looper drained, and GameSide's
 * recorded callbacks are cleared. Each test starts with open(), which opens the overlay and then
 * supplies the TextureView's surface texture itself, in place of Android.
 */
package cn.welrimex.camera2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Environment;
import android.util.Base64;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.welrimex.camera.JpegCamera;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import com.hz.driPublic.R;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.GameSide;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JpegCamera.class)
public class Camera2Test {
	private AppActivity app;

	@Before
	public void setUp() {
		// Mounted storage is needed because a picture returned as a path is written below the
		// external storage directory, as takePictureScaledAndTurned checks.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = Robolectric.buildActivity(AppActivity.class).setup().get();
		Camera2Manager.camera2_stopCamera(); // the singleton outlives each test
		// Lets any UI work the stop posted run now, so it cannot land in the middle of the next
		// test.
		ShadowLooper.idleMainLooper();
		GameSide.clear();
	}

	/** The game's call to open the overlay; the surface texture then comes up as Android hands it over. Returns the overlay. */
	private View open(int x, int y) {
		// The arguments are, as previewInRect checks: camera id 1, the left and top margins, width
		// 300, height 200 and display orientation 90.
		Camera2Manager.camera2_openCameraInRect(1, x, y, 300, 200, 90);
		ShadowLooper.idleMainLooper();
		ViewGroup content = app.findViewById(android.R.id.content);
		// The overlay is taken to be the last child of the content frame, so it must be the newest
		// view added there.
		View overlay = content.getChildAt(content.getChildCount() - 1);
		TextureView view = overlay.findViewById(R.id.cameraView);
		view.setSurfaceTexture(new SurfaceTexture(0));
		// The listener is called by hand with the view's size, which assumes the app has set a
		// listener on the view.
		view.getSurfaceTextureListener().onSurfaceTextureAvailable(view.getSurfaceTexture(), 300, 200);
		return overlay;
	}

	@Test
	public void previewInRect() {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) open(10, 20).getLayoutParams();
		assertEquals(10, params.leftMargin);
		assertEquals(20, params.topMargin);
		assertEquals(300, params.width);
		assertEquals(200, params.height);
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(JpegCamera.last).isPreviewing());
		assertEquals(90, shadowOf(JpegCamera.last).getDisplayOrientation());
		Camera.Parameters chosen = JpegCamera.last.getParameters();
		// These are the preview and picture sizes the app picked from what the JpegCamera shadow
		// reports.
		assertEquals(640, chosen.getPreviewSize().width);
		assertEquals(800, chosen.getPictureSize().width);
	}

	@Test
	public void takePictureScaledAndTurned() throws Exception {
		View overlay = open(10, 20);
		// Asks for 160x120 turned 90 degrees, so the file comes back 120 wide and 160 high because
		// the turn swaps the sides. With the fourth argument false the callback carries a file
		// path, and with the fifth true the preview keeps running afterwards.
		Camera2Manager.camera2_takePicture(160, 120, 90, false, true);
		String path = GameSide.next("camera2Callback", 10);
		assertTrue(path.startsWith(Environment.getExternalStorageDirectory() + "/camera/"));
		Bitmap picture = BitmapFactory.decodeFile(path);
		assertEquals(120, picture.getWidth());
		assertEquals(160, picture.getHeight());
		assertTrue(shadowOf(JpegCamera.last).isPreviewing());

		// With the fourth argument true the picture comes back as Base64 PNG text instead of a
		// path. With the fifth false the camera is released and the overlay hidden after the shot.
		Camera2Manager.camera2_takePicture(160, 120, 90, true, false);
		byte[] png = Base64.decode(GameSide.next("camera2Callback", 10), Base64.DEFAULT);
		// A PNG file's signature has the letters PNG at bytes 1 to 3, after its first byte.
		assertEquals("PNG", new String(png, 1, 3));
		assertEquals(160, BitmapFactory.decodeByteArray(png, 0, png.length).getHeight());
		assertTrue(shadowOf(JpegCamera.last).isReleased());
		assertEquals(View.GONE, overlay.getVisibility());
	}

	@Test
	public void stopReleasesAndHides() throws Exception {
		View overlay = open(10, 20);
		Camera camera = JpegCamera.last;
		// The stop runs on the GL thread inside a FutureTask so the test can wait for it to
		// finish. UI work it posts runs only when the main looper is idled below.
		FutureTask<Void> stop = new FutureTask<>(Camera2Manager::camera2_stopCamera, null);
		app.runOnGLThread(stop); // the game calls every bridge on its GL thread
		stop.get(10, TimeUnit.SECONDS);
		ShadowLooper.idleMainLooper();
		assertTrue(shadowOf(camera).isReleased());
		assertEquals(View.GONE, overlay.getVisibility());
		// After a stop, taking a picture sends no callback, so the one-second wait returns null.
		Camera2Manager.camera2_takePicture(160, 120, 90, false, true);
		assertNull(GameSide.next("camera2Callback", 1));

		// Opening again after a stop works: a new overlay appears at the new margins and its
		// camera is previewing.
		assertEquals(30, ((FrameLayout.LayoutParams) open(30, 40).getLayoutParams()).leftMargin);
		assertTrue(shadowOf(JpegCamera.last).isPreviewing());
	}
}
