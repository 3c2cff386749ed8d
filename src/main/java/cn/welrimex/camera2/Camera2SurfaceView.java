/*
 * Ties the shared Camera2Manager preview to this view's surface lifecycle: every surface change
 * calls openCameraInRect, which does nothing while a preview runs, and destroying the surface
 * stops the camera and removes the overlay.
 */
package cn.welrimex.camera2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class Camera2SurfaceView extends SurfaceView implements
		SurfaceHolder.Callback {
	private static final String TAG = "blank.CameraSurfaceView";
	private SurfaceHolder mSurfaceHolder = null;

	public Camera2SurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSurfaceHolder = getHolder();
		// Registering itself as the holder callback is what makes the lifecycle methods below run.
		mSurfaceHolder.addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
							   int height) {
		Camera2Manager.ins().openCameraInRect();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Camera2Manager.ins().stopCamera();
	}

	// 获取SurfaceHolder
	public SurfaceHolder getSurfaceHolder() {
		return mSurfaceHolder;
	}

}
