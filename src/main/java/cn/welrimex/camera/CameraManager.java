/*
 * Bridges native requests for a camera shot or a gallery pick to Android activities and returns
 * the resulting photo path to native code. The static camera_ entry points either post a message
 * whose payload "mask,width,height" messageCallback later parses, or launch a picker directly.
 * Results for request 102 (CameraAty) and request 103 (image picker) are handled by
 * mainActivityResult, which post-processes the image and hands the saved file path to
 * cameraCallback. The singleton's width and height and the static mask are shared state: a message
 * sets them and the result handler reads them, so a new request before the previous result arrives
 * overwrites the earlier settings.
 */
package cn.welrimex.camera;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.hz.camera.main.CameraAty;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class CameraManager {
	
	
	public static final String TAG = "blank.CameraManager";
	
    private static CameraManager s_sharedCameraManager = null;
    
    public static synchronized CameraManager ins() {
    	
        if (s_sharedCameraManager == null) {
        	s_sharedCameraManager = new CameraManager();
        }
        
        return s_sharedCameraManager;
    }
    
    /**
     * Static crop flag taken from the payload; only "1" (after trimming) makes mainActivityResult
     * crop the photo, and it is cleared after every request-102 result.
     */
    public static String mask;
    
    /**
     * Target photo size; the defaults 320x240 apply until a payload with at least three fields
     * replaces them.
     */
    public int width = 320;
    public int height = 240;
    
    public void messageCallback(int arg1, int arg2, Object obj)
    {
    	System.out.println("messageCallback....arg2:" + arg2 + ";" + obj.toString());
    	
    	// Payload "1,640,480" sets mask "1", width 640 and height 480; with fewer than three
    	// fields the previous values stay, and a non-numeric size throws NumberFormatException.
    	String[] strs = obj.toString().split(",");
    	
    	if(strs != null && strs.length > 2){
    		mask = strs[0];
    		width = Integer.valueOf(strs[1]);
    		height = Integer.valueOf(strs[2]);
    	}
    	
    	// These codes match what the static entry points send: 1 opens the camera manually, with
    	// arg2 as the front-camera flag, and 2 takes a picture automatically.
    	if(arg1 == 1){
			ins().openCamera(arg2 == 1, width,height);
    	}else if(arg1 == 2){
    		ins().openCameraAutoTakePicture();
    	}
    }
    
    public static void camera_openCamera(boolean isFront, String mask, int width, int height) {
    	System.out.println("camera_openCamera....width:" + width + ";height:" + height);
    	
    	AppActivity.mainActivity.createMessage(3, 1, isFront ? 1 : 0, mask + "," + width + "," + height);
    }
    
    public static void camera_openCameraAutoTakePicture() {
    	ins().openCameraAutoTakePicture();
    }
    
    public static void camera_openPhoto() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			ins().openPhotoLarge19();
		} else {
			ins().openPhotoLess19();
		}
	}
    
    public static void camera_autoPhoto(int width, int height){
    	System.out.println("camera_openCamera....width:" + width + ";height:" + height);
    	
    	// Sends action 2 with the payload's mask fixed to 1, so the automatic shot is cropped to
    	// the requested aspect and size.
    	AppActivity.mainActivity.createMessage(3, 2, 1, 1 + "," + width + "," + height);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
	private static void openPhotoLarge19() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");

		AppActivity.mainActivity.startActivityForResult(intent, 103);
	}
	/**
	 * Before KitKat the picker is asked to crop to a 640x640 square and write it to a new randomly
	 * named JPEG; the result still arrives under request 103.
	 */
	private void openPhotoLess19() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		//裁剪
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 640);
		intent.putExtra("outputY", 640);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(CameraUtil.getStorageDir()+"/", "ci_" + UUID.randomUUID().toString() + ".jpg")));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		AppActivity.mainActivity.startActivityForResult(intent, 103);
	}
	
    
    /**
     * The shot is skipped when the app is not in the foreground; otherwise CameraAty starts in
     * automatic mode (cType 2) with the stored size.
     */
    private void openCameraAutoTakePicture() {
        if (isBackground(AppActivity.mainActivity)) {
            Log.i(TAG, "...调用自动拍照时置换到后台，不拍照...");
        } else {
            Log.i(TAG, "...自动拍照...");
            // 从前台跳转到拍照类
            Intent i = new Intent(AppActivity.mainActivity, CameraAty.class);
            i.putExtra("cType", 2);
            i.putExtra("takePictureWidth", width);
            i.putExtra("takePictureHeight", height);
            AppActivity.mainActivity.startActivityForResult(i, 102);
        }
    }

    /**
     * Scans running processes for this package's name; returns true only when that entry has
     * non-foreground importance, and false when it is foreground or not listed.
     */
    private boolean isBackground(Context context) {
        boolean isBackground = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    System.out.print(
                            "Background App:" + appProcess.processName);
                    isBackground = true;
                    break;
                } else {
                    System.out.print(String.format("Foreground App:",
                            appProcess.processName));
                    isBackground = false;
                    break;
                }
            }
        }
        return isBackground;
    }

    private void openCamera(boolean isFront, int width, int height) {
        Log.i(TAG, "...手动拍照...isFront..." + isFront + ";width：" + width + ";height:" + height);
        // 从前台跳转到拍照类
        Intent i = new Intent(AppActivity.mainActivity, CameraAty.class);
        i.putExtra("cType", 1);
        i.putExtra("isFront", isFront);
        i.putExtra("takePictureWidth", this.width);
        i.putExtra("takePictureHeight", this.height);
        AppActivity.mainActivity.startActivityForResult(i, 102);

        Cocos2dxRenderer.nativeOnPauseDisabled = true;
    }
    
    public void mainActivityResult(int requestCode, int resultCode, Intent data) {
		// The pause flag is cleared before the null-data check, so a capture that returns no
		// intent still resets it.
		if (requestCode == 102) {
			Cocos2dxRenderer.nativeOnPauseDisabled = false;
		}
		if(data == null){
			return;
		}
		String photoPath = null;
		if (requestCode == 102) {
			Boolean isSaveSuc = data.getBooleanExtra("isSaveSucc", true);
			if (!isSaveSuc) {
				Log.i(TAG, "...isSaveSuc..." + isSaveSuc);
			}
			photoPath = data.getStringExtra("photoPath");
			// With mask "1" the photo is cropped to a centred region of aspect width/height
			// (640x480 gives 1.333), scaled to exactly width x height and written back over the
			// same file.
			if(mask != null && mask.trim().equals("1")){
				
				float value = (float) width / height;
				
				Bitmap bm = CameraUtil.centerSquareScaleBitmap(photoPath, value);
				
				if(bm == null){
					return;
				}
				System.out.println("mainActivityResult..width:"+bm.getWidth()+";height:"+bm.getHeight());
				
				bm = CameraUtil.zoomImg(bm, width, height);
				
				CameraUtil.saveBitmap(photoPath, bm);
			}
			mask = null;
			Log.i(TAG, "...photoPath..." + photoPath);

		}else if(requestCode == 103){
			try {
				// The picked image is decoded from its content URI at the target size and saved
				// under a fresh random name; any exception is only logged and leaves photoPath
				// null.
				Bitmap bitmap = CameraUtil.compressPicture(data.getData(), width, height);
				if (bitmap != null) {
					photoPath = CameraUtil.getStorageDir()+"/" + "ci_" + UUID.randomUUID().toString() + ".jpg";
					CameraUtil.saveBitmap(photoPath, bitmap);
				}
			} catch (Exception e) {
				Log.e("图片裁剪保存问题", e.getMessage());
			}
		}
		// Nothing is sent when no path was produced, including a 102 result whose crop returned
		// null.
		if (photoPath != null) {
			final String path = photoPath;
			AppActivity.mainActivity.runOnGLThread(new Runnable() {
			    @Override
			    public void run() {
			        cameraCallback(path);
			    }
			});
		}
	}
    
    public static native void cameraCallback(String bitmapBase64String);
}
