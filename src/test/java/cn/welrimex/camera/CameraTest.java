/*
 * Robolectric tests for the camera and gallery bridges, run with JpegCamera so every picture is
 * the same 400x200 JPEG. The shoot helper plays the CameraAty that the bridge launched: it sends
 * surfaceCreated by hand, presses the shutter or Back, pauses the screen and returns its result to
 * AppActivity. The string the game receives is the saved file's path, and its size and colours
 * show how it was cropped and scaled.
 */
package cn.welrimex.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.hz.camera.main.CameraAty;
import com.hz.driPublic.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.GameSide;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JpegCamera.class)
public class CameraTest {
	private AppActivity app;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = Robolectric.buildActivity(AppActivity.class).setup().get();
		GameSide.clear();
	}

	/** Runs the CameraAty the app started (action 0 Back, 1 the shutter, 2 nothing) and hands its result back. */
	private String shoot(int action) throws Exception {
		// Pending main-looper work runs first, so an activity start still queued there gets
		// recorded.
		ShadowLooper.idleMainLooper();
		IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(102, started.requestCode);
		ActivityController<CameraAty> controller = Robolectric.buildActivity(CameraAty.class, started.intent).setup();
		CameraAty aty = controller.get();
		FakeSurfaceHolder holder = shadowOf((SurfaceView) aty.findViewById(R.id.cameraPreview)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			// The fake holder does not call back on its own, so surfaceCreated is delivered by
			// hand to begin the preview.
			callback.surfaceCreated(holder);
		}
		// Only action 2 finds the screen already finishing here, because cType 2 shoots as soon as
		// the preview starts.
		assertEquals(action == 2, aty.isFinishing());
		if (action == 1) {
			aty.findViewById(R.id.cameraShutter).performClick();
		} else if (action == 0) {
			aty.onBackPressed();
		}
		controller.pause();
		// Pausing must release the camera whose preview started last.
		assertTrue(shadowOf(JpegCamera.last).isReleased());
		assertEquals(action == 0 ? Activity.RESULT_CANCELED : Activity.RESULT_OK, shadowOf(aty).getResultCode());
		shadowOf(app).receiveResult(started.intent, shadowOf(aty).getResultCode(), shadowOf(aty).getResultIntent());
		return GameSide.next("cameraCallback", action == 0 ? 1 : 10);
	}

	private static boolean green(int pixel) {
		return Color.green(pixel) > 200 && Color.red(pixel) < 60 && Color.blue(pixel) < 60;
	}

	@Test
	public void manualPhotoCroppedAndSized() throws Exception {
		CameraManager.camera_openCamera(true, "1", 320, 240);
		ShadowLooper.idleMainLooper();
		// The renderer's pause stays disabled while the camera screen is open and is enabled again
		// once the result is handled.
		assertTrue(Cocos2dxRenderer.nativeOnPauseDisabled);
		Bitmap photo = BitmapFactory.decodeFile(shoot(1));
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertFalse(Cocos2dxRenderer.nativeOnPauseDisabled);
		assertEquals(320, photo.getWidth());
		assertEquals(240, photo.getHeight());
		// A 4:3 centre crop of the 400x200 picture keeps 267x200 from x = 66. That misses the red
		// (x < 60) and blue (x ≥ 340) bands, so green corners show the crop happened.
		assertTrue(green(photo.getPixel(0, 0)) && green(photo.getPixel(319, 239)));

		CameraManager.camera_openCamera(false, "0", 320, 240);
		photo = BitmapFactory.decodeFile(shoot(1));
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		// With these arguments the picture comes back at its full 400 px width.
		assertEquals(400, photo.getWidth());

		CameraManager.camera_openCamera(true, "1", 320, 240);
		assertNull(shoot(0));
		assertFalse(Cocos2dxRenderer.nativeOnPauseDisabled);
	}

	@Test
	public void autoPhotoOnlyInForeground() throws Exception {
		CameraManager.camera_autoPhoto(200, 100);
		Bitmap photo = BitmapFactory.decodeFile(shoot(2));
		assertEquals(200, photo.getWidth());
		assertEquals(100, photo.getHeight());

		RunningAppProcessInfo background = new RunningAppProcessInfo(app.getPackageName(), 1, null);
		background.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
		// Reporting the app's only process as cached puts it in the background, so autoPhoto
		// starts no camera screen.
		shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(background));
		CameraManager.camera_autoPhoto(200, 100);
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(app).getNextStartedActivityForResult());
	}

	@Test
	public void galleryPickCompressedAndSaved() throws Exception {
		CameraManager.ins().width = 100;
		CameraManager.ins().height = 50;
		CameraManager.camera_openPhoto();
		IntentForResult pick = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(103, pick.requestCode);
		// Undecodable data is refused here, so the last case really fails instead of producing a
		// bitmap.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		Uri content = Uri.parse("content://media/external/images/media/7");
		shadowOf(app.getContentResolver()).registerInputStreamSupplier(content, () -> new ByteArrayInputStream(JpegCamera.jpeg()));
		shadowOf(app).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(content));
		String path = GameSide.next("cameraCallback", 10);
		assertTrue(path.startsWith(Environment.getExternalStorageDirectory() + "/camera/ci_"));
		assertEquals(100, BitmapFactory.decodeFile(path).getWidth());

		File picked = new File(app.getCacheDir(), "picked.jpg");
		Files.write(picked.toPath(), JpegCamera.jpeg());
		Intent result = new Intent().setData(Uri.fromFile(picked));
		// This pick is a file URI and storage is unmounted, so the copy lands under the app's
		// files folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		shadowOf(app).receiveResult(pick.intent, Activity.RESULT_OK, result);
		assertTrue(GameSide.next("cameraCallback", 10).startsWith(app.getFilesDir() + "/camera/ci_"));

		Files.write(picked.toPath(), "no image".getBytes());
		shadowOf(app).receiveResult(pick.intent, Activity.RESULT_OK, result);
		// Bytes that are not an image produce no path.
		assertNull(GameSide.next("cameraCallback", 1));
	}
}
