/*
 * Shows a live camera preview in an overlay rectangle on the main activity and takes pictures from
 * it for native code. Static entry points store the camera id, rectangle and rotation in the
 * singleton and post message 4, whose second argument uses the codes messageCallback branches on:
 * 1 creates the overlay, 2 stops. openCameraInRect starts the preview, guarded by isPreviewing,
 * and stopCamera releases the camera and the overlay together. Capture is asynchronous:
 * takePicture records the output options in fields that the JPEG callback reads later, and that
 * callback sends the result string to camera2Callback.
 */
package cn.welrimex.camera2;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hz.driPublic.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;

import org.cocos2dx.cpp.AppActivity;

/**
 * 弹层式拍照
 */
public class Camera2Manager {
    private static final String TAG = "blank.Camera2Manager";
    private static Camera2Manager s_sharedCamera2Manager = null;

    private Camera mCamera = null;
    private int cameraID = 1; // 摄像头ID
    private boolean isPreviewing = false;
    private View cameraRootView = null; // 摄像头弹层rootView
    private Camera2TextureView cameraView = null; // 摄像头主画面view
    private int show_x, show_y, show_width, show_height, show_rotate; // 显示位置x，y，宽度，高度，旋转角度
    private int takePictureWidth, takePictureHeight, takePictureRotate; // 图片保存时的目标宽度、高度、旋转角度
    private boolean takePictureBase64, takePictureKeepPreview; // 图片保存时是否转换为base64格式；图片保存时是否保持预览

    public static synchronized Camera2Manager ins() {
        if (s_sharedCamera2Manager == null) {
            s_sharedCamera2Manager = new Camera2Manager();
        }
        return s_sharedCamera2Manager;
    }

    /**
     * 弹层视图展示摄像头，传递指定的摄像头以及弹层的位置等
     */
    public static void camera2_openCameraInRect(int camera, int x, int y, int width, int height, int rotate) {
        // Values are only stored here; the margins and size take effect when a new overlay is
        // inflated, and the rotation each time the preview opens.
        ins().cameraID = camera;
        ins().show_x = x;
        ins().show_y = y;
        ins().show_width = width;
        ins().show_height = height;
        ins().show_rotate = rotate;

        AppActivity.mainActivity.createMessage(4, 1, 0, null);
    }

    /**
     * 停止相机，并关闭
     */
    public static void camera2_stopCamera() {
        AppActivity.mainActivity.createMessage(4, 2, 0, null);
    }

    /**
     * 拍照，指定目标宽度、高度、旋转角度、是否转换成base64以及拍照后是否保持预览
     */
    public static void camera2_takePicture(int targetWidth, int targetHeight, int targetRotate, boolean targetBase64,
                                           boolean keepPreview) {
        ins().takePicture(targetWidth, targetHeight, targetRotate, targetBase64, keepPreview);
    }

    public void messageCallback(int arg1, int arg2, Object obj) {
        if (arg1 == 1) {
            createCameraView();
        } else if (arg1 == 2) {
            stopCamera();
        }
    }

    /**
     * 初始化creamView，并启动预览
     */
    private void createCameraView() {
        // An existing overlay is re-shown and its preview restarted directly; otherwise a new one
        // is inflated at the stored margins and size and added over the activity content, with no
        // preview started here.
        if (cameraRootView != null) {
            cameraRootView.setVisibility(View.VISIBLE);
            openCameraInRect();
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = show_x;
            params.topMargin = show_y;
            params.width = show_width;
            params.height = show_height;
            cameraRootView = LayoutInflater.from(AppActivity.mainActivity).inflate(R.layout.view_camera, null, false);
            AppActivity.mainActivity.addContentView(cameraRootView, params);
            cameraView = cameraRootView.findViewById(R.id.cameraView);
        }
    }

    /**
     * 启动预览
     */
    public void openCameraInRect() {
        // Does nothing while already previewing, so repeated calls don't reopen or reconfigure the
        // camera.
        if (!isPreviewing) {
            if (mCamera == null) {
                // The camera is opened once and kept in mCamera until stopCamera releases it.
                mCamera = Camera.open(cameraID);
            }
            if (mCamera == null) return;
            Camera.Parameters mParams = mCamera.getParameters();

            mParams.setPictureFormat(ImageFormat.JPEG);
            float previewRate = -1;
            // Camera2Util picks picture and preview sizes from the device's supported lists; all
            // values are applied together by setParameters below.
            Camera.Size pictureSize = Camera2Util.ins().getCameraPictureSize(mParams.getSupportedPictureSizes(), previewRate, 800);
            Camera.Size previewSize = Camera2Util.ins().getCameraPreviewSize(mParams.getSupportedPreviewSizes(), previewRate, 800);

            mParams.setPictureSize(pictureSize.width, pictureSize.height);
            mParams.setPreviewSize(previewSize.width, previewSize.height);
            //该方法是设置预览照片的方向，不是旋转照片
            mCamera.setDisplayOrientation(show_rotate);
            // Continuous-picture focus is requested only when the device lists it, because
            // setParameters rejects unsupported values.
            if (mParams.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                mParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            mCamera.setParameters(mParams);

            try {
                // The preview draws into cameraView's SurfaceTexture, so createCameraView must
                // have inflated the overlay first.
                mCamera.setPreviewTexture(cameraView.getSurfaceTexture());
                mCamera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
            isPreviewing = true;
            Log.i(TAG, "最终设置:PreviewSize--With = " + mParams.getPreviewSize().width
                    + "Height = " + mParams.getPreviewSize().height);
            Log.i(TAG, "最终设置:PictureSize--With = " + mParams.getPictureSize().width
                    + "Height = " + mParams.getPictureSize().height);
        }
    }

    public void stopCamera() {
        // Each step is skipped when its object is already null, so a repeated call does nothing
        // further; the next openCameraInRect then opens the camera afresh.
        if (mCamera != null) {
            isPreviewing = false;
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        if (cameraRootView != null) {
            cameraRootView.setVisibility(View.GONE);
            // Dropping the reference means the next createCameraView inflates a new view, so the
            // hidden one leaves the hierarchy. Its texture's destroy callback comes back here.
            View hidden = cameraRootView;
            cameraRootView = null;
            ((ViewGroup) hidden.getParent()).removeView(hidden);
        }
    }

    public void takePicture(int targetWidth, int targetHeight, int targetRotate, boolean targetBase64, boolean keepPreview) {
        // Calls made before the preview starts or after it stops are ignored without notice.
        if (!(isPreviewing && mCamera != null)) {
            return;
        }

        // 拍照时记录参数
        ins().takePictureWidth = targetWidth;
        ins().takePictureHeight = targetHeight;
        ins().takePictureRotate = targetRotate;
        ins().takePictureBase64 = targetBase64;
        ins().takePictureKeepPreview = keepPreview;
        // Options live in fields because mJpegPictureCallback reads them when the capture
        // completes; a second call before then overwrites them. No raw callback is passed.
        mCamera.takePicture(mShutterCallback, null, mJpegPictureCallback);
    }

    //完成拍照的快门声音回调函数
    Camera.ShutterCallback mShutterCallback = new Camera.ShutterCallback() {
        public void onShutter() {
            Log.i(TAG, "onShutter...");
        }
    };

    //对raw图形的回调函数
    Camera.PictureCallback mRawCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
            Log.i(TAG, "onPictureTaken...");
        }
    };

    //对jpeg图形的回调函数
    Camera.PictureCallback mJpegPictureCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
            Log.i(TAG, "onPictureTaken...");
            // A camera stopped after takePicture drops the picture.
            if (data != null && mCamera != null) {
                // Preview is stopped and flagged off while the JPEG is scaled to the target size
                // and rotated.
                mCamera.stopPreview();
                isPreviewing = false;
                Bitmap bitmap = Camera2Util.ins().compressBitmap(data, takePictureWidth, takePictureHeight);
                bitmap = Camera2Util.ins().rotateBitmap(bitmap, takePictureRotate);

                String result;
                // Base64 mode re-encodes the bitmap as PNG, where the quality 100 has no effect
                // since PNG is lossless; otherwise the result is the path of a new randomly named
                // JPEG.
                if (takePictureBase64) {
                    ByteArrayOutputStream bStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
                    byte[] bytes = bStream.toByteArray();
                    result = Base64.encodeToString(bytes, Base64.DEFAULT);
                } else {
                    result = Camera2Util.ins().getStorageDir() + "/camera_" + UUID.randomUUID().toString() + ".jpg";
                    Camera2Util.ins().saveBitmap(result, bitmap);
                }

                // 拍完照是否保持继续预览，否则停止预览
                if (takePictureKeepPreview) {
                    mCamera.startPreview();
                    isPreviewing = true;
                } else {
                    stopCamera();
                }

                final String path = result;
                AppActivity.mainActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        camera2Callback(path);
                    }
                });
            }
        }
    };

    /**
     * Receives either the Base64 PNG text or the saved JPEG path, depending on takePictureBase64.
     */
    public static native void camera2Callback(String resultPathOrBase64);
}
