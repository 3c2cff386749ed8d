/*
 * The camera is opened in onResume and released in onPause, while the preview surface can appear
 * before or after that. Both surfaceCreated and onResume therefore start the preview, each only
 * once the other half is ready. The picture callback writes the JPEG bytes unchanged, packs the
 * path and save flag into the result and finishes.
 */
package com.hz.camera.main;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import cn.welrimex.camera.CameraUtil;

import com.hz.driPublic.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * The camera screen CameraManager starts for request 102. cType 1 takes the picture on a press of
 * the shutter button, cType 2 as soon as the preview runs. The JPEG goes to a new file in the
 * storage folder, returned as photoPath with isSaveSucc false when it could not be written.
 */
public class CameraAty extends Activity implements SurfaceHolder.Callback, Camera.PictureCallback {
	private static final String TAG = "blank.CameraAty";

	private Camera mCamera = null;
	private SurfaceHolder mHolder = null; // set while the preview surface exists
	private int cType;
	private boolean isFront;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);
		cType = getIntent().getIntExtra("cType", 1);
		isFront = getIntent().getBooleanExtra("isFront", false);
		((SurfaceView) findViewById(R.id.cameraPreview)).getHolder().addCallback(this);
		View shutter = findViewById(R.id.cameraShutter);
		shutter.setVisibility(cType == 1 ? View.VISIBLE : View.GONE);
		shutter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabling the button keeps a second press from starting another capture. The
				// screen finishes on the result, so the button is never enabled again.
				v.setEnabled(false);
				mCamera.takePicture(null, null, CameraAty.this);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		mCamera = Camera.open(isFront ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
		if (mHolder != null) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			// Nulling the field stops a later surfaceCreated from starting a preview on the
			// released camera.
			mCamera = null;
		}
		super.onPause();
	}

	private void startPreview() {
		try {
			mCamera.setPreviewDisplay(mHolder);
		} catch (IOException e) {
			Log.e(TAG, "setPreviewDisplay", e);
			return;
		}
		mCamera.startPreview();
		// cType 2: the picture is taken as soon as the preview runs
		if (cType == 2) {
			mCamera.takePicture(null, null, this);
		}
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// A random UUID gives each photo its own name, so earlier photos are not overwritten.
		String photoPath = CameraUtil.getStorageDir() + "/camera_" + UUID.randomUUID().toString() + ".jpg";
		boolean isSaveSucc = true;
		try (FileOutputStream out = new FileOutputStream(photoPath)) {
			out.write(data);
		} catch (IOException e) {
			Log.e(TAG, "save " + photoPath, e);
			isSaveSucc = false;
		}
		Intent result = new Intent();
		result.putExtra("photoPath", photoPath);
		result.putExtra("isSaveSucc", isSaveSucc);
		// RESULT_OK is set even when the write failed, and only isSaveSucc tells the two cases
		// apart.
		setResult(RESULT_OK, result);
		finish();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHolder = holder;
		if (mCamera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the holder makes onResume wait for the next surfaceCreated instead of
		// previewing onto a surface that is gone.
		mHolder = null;
	}
}
