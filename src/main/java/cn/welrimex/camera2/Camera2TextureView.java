/*
 * A preview view, inflatable from a layout, that acts as its own SurfaceTextureListener, so adding
 * or removing it is what starts and stops the overlay camera. Size changes and frame updates are
 * ignored.
 */
package cn.welrimex.camera2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * The overlay camera's preview: the preview starts when the surface texture is available and the
 * camera is released when it is destroyed, both through the shared manager.
 */
public class Camera2TextureView extends TextureView implements
		TextureView.SurfaceTextureListener {
	public Camera2TextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSurfaceTextureListener(this);
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		Camera2Manager.ins().openCameraInRect();
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		Camera2Manager.ins().stopCamera();
		// Returning true lets the TextureView release the SurfaceTexture itself after this
		// callback.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

}
