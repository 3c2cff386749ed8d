/*
 * A Robolectric shadow for android.hardware.Camera that records the camera whose preview started
 * last. It answers takePicture at once, on the caller's thread, by passing freshly encoded JPEG
 * bytes to the jpeg callback only.
 */
package cn.welrimex.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/** The camera in tests: its picture is a real 400x200 JPEG, red and blue at the sides, green between. */
@Implements(Camera.class)
public class JpegCamera extends ShadowCamera {
	public static Camera last;
	@RealObject
	private Camera real;

	public static byte[] jpeg() {
		int[] colors = new int[400 * 200];
		for (int i = 0; i < colors.length; i++) {
			// Each row is split by x = i % 400: columns 0–59 are red, 60–339 green and 340–399
			// blue.
			colors[i] = i % 400 < 60 ? Color.RED : i % 400 < 340 ? Color.GREEN : Color.BLUE;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(colors, 400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	@Implementation
	@Override
	protected void startPreview() {
		super.startPreview();
		last = real;
	}

	@Implementation
	@Override
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
		jpeg.onPictureTaken(jpeg(), real);
	}
}
