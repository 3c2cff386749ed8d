/*
 * A lazily created singleton of stateless helpers for the overlay camera. Picture and preview
 * sizes are chosen from the camera's supported list by one shared rule. JPEG bytes become a
 * scaled, rotated bitmap, which is saved through CameraUtil's folder and writer.
 */
package cn.welrimex.camera2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import cn.welrimex.camera.CameraUtil;

import java.util.List;

/**
 * Size choice and picture handling for the overlay camera.
 */
public class Camera2Util {
    private static Camera2Util s_sharedCamera2Util = null;

    /**
     * It is synchronized so that two threads asking at once still get one instance.
     */
    public static synchronized Camera2Util ins() {
        if (s_sharedCamera2Util == null) {
            s_sharedCamera2Util = new Camera2Util();
        }
        return s_sharedCamera2Util;
    }

    public Camera.Size getCameraPictureSize(List<Camera.Size> sizes, float rate, int minWidth) {
        return getSize(sizes, rate, minWidth);
    }

    public Camera.Size getCameraPreviewSize(List<Camera.Size> sizes, float rate, int minWidth) {
        return getSize(sizes, rate, minWidth);
    }

    /**
     * The smallest size at least minWidth wide (and, when rate is above 0, of width / height rate),
     * else the largest.
     */
    private Camera.Size getSize(List<Camera.Size> sizes, float rate, int minWidth) {
        Camera.Size best = null;
        Camera.Size largest = null;
        for (Camera.Size size : sizes) {
            if (largest == null || size.width > largest.width) {
                largest = size;
            }
            // A size fits when its width / height is within 0.03 of rate. Example: with rate
            // 1.333, 1280x960 (1.333) fits and 1280x720 (1.778) does not. A rate of 0 or below
            // accepts every shape.
            boolean rateFits = rate <= 0 || Math.abs((float) size.width / size.height - rate) <= 0.03f;
            if (size.width >= minWidth && rateFits && (best == null || size.width < best.width)) {
                best = size;
            }
        }
        // When no size is wide enough and of the right shape, the widest is returned, and an empty
        // list gives null.
        return best != null ? best : largest;
    }

    public Bitmap compressBitmap(byte[] jpeg, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering smooths the rotation, and at 90 or 270 degrees the result's width and height
        // are swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public String getStorageDir() {
        return CameraUtil.getStorageDir();
    }

    public void saveBitmap(String path, Bitmap bitmap) {
        CameraUtil.saveBitmap(path, bitmap);
    }
}
