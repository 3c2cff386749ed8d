/*
 * Finds the folder photos are written to and turns photos into what the game receives. Photos are
 * decoded from a path or URI, centre-cropped to an aspect ratio, scaled and written back as JPEG.
 * All methods are static and keep no state, and compressPicture opens the URI twice.
 */
package cn.welrimex.camera;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import cn.welrimex.system.SystemManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cocos2dx.cpp.AppActivity;

/**
 * The folder photos go in, and the decoding, cropping, scaling and saving of the photos.
 */
public class CameraUtil {
	public static final String TAG = "blank.CameraUtil";

	/** "camera" in the storage path the app uses (the app's files folder when there is none), made when missing. */
	public static String getStorageDir() {
		String base = SystemManager.system_getStoragePath();
		if (base.isEmpty()) {
			base = AppActivity.mainActivity.getFilesDir().getAbsolutePath();
		}
		File dir = new File(base, "camera");
		// Missing parent folders are created too, and the path is returned whether or not mkdirs
		// succeeded.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/** The photo at path with its centre cropped to width / height = ratio, or null when it can't be decoded. */
	public static Bitmap centerSquareScaleBitmap(String path, float ratio) {
		Bitmap bm = BitmapFactory.decodeFile(path);
		if (bm == null) {
			return null;
		}
		int w = bm.getWidth();
		int h = bm.getHeight();
		int cropW = w;
		int cropH = h;
		// Only the side that is too long for the ratio is cut. Example: 400x200 at ratio 4/3 gives
		// 400 > 266.7, so cropW = 267 starting at x = 66. At ratio 3 it gives cropH = round(400 /
		// 3) = 133 starting at y = 33.
		if (w > h * ratio) {
			cropW = Math.round(h * ratio);
		} else {
			cropH = Math.round(w / ratio);
		}
		return Bitmap.createBitmap(bm, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
	}

	public static Bitmap zoomImg(Bitmap bm, int width, int height) {
		return Bitmap.createScaledBitmap(bm, width, height, true);
	}

	public static void saveBitmap(String path, Bitmap bm) {
		try (FileOutputStream out = new FileOutputStream(path)) {
			// An IOException is only logged, so the method returns normally whether or not the
			// file was written.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			Log.e(TAG, "saveBitmap " + path, e);
		}
	}

	/** The image at uri (a file or a content URI) decoded subsampled to about width x height, or null when it can't be decoded. */
	public static Bitmap compressPicture(Uri uri, int width, int height) throws IOException {
		ContentResolver resolver = AppActivity.mainActivity.getContentResolver();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = resolver.openInputStream(uri)) {
			BitmapFactory.decodeStream(in, null, options);
		}
		// The shrink factor is the smaller of the two integer ratios, at least 1. Example: a
		// 4000x3000 image asked for at 1000x500 gives min(4, 6) = 4 and decodes to 1000x750.
		options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
		options.inJustDecodeBounds = false;
		try (InputStream in = resolver.openInputStream(uri)) {
			return BitmapFactory.decodeStream(in, null, options);
		}
	}
}
