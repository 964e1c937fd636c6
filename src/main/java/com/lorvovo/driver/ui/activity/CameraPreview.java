/*
 * Opens the camera once when constructed and shares that one Camera object with a
 * PreviewSurfaceView added to the given layout. takePicture restarts the preview and asks for a
 * JPEG through PictureSaver, which is handed this object. Both release and the surface view's
 * surfaceDestroyed release the camera they hold. The owner calls release when done, as
 * SignatureActivity does in onDestroy.
 */
package com.lorvovo.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

/**
 * Owns the camera for the proof-of-delivery photo: shows its live preview in the given area and
 * takes the picture, which PictureSaver saves and reports to the callback.
 */
public class CameraPreview {

	/**
	 * Told by PictureSaver once a picture is saved: first onCaptureReset, then the file path.
	 */
	public interface Callback {
		void onCaptureReset();

		void onImageSelected(String path);
	}

	final Activity activity;
	final Callback callback;
	/**
	 * Null when there is no camera, or after release.
	 */
	private Camera camera;

	/**
	 * Opens the back camera and puts its preview into previewLayout. Without a back camera,
	 * Camera.open() gives null and the preview stays empty.
	 */
	public CameraPreview(Activity activity, Callback callback, ViewGroup previewLayout) {
		this.activity = activity;
		this.callback = callback;
		camera = Camera.open();
		previewLayout.addView(new PreviewSurfaceView(this, activity, camera));
	}

	/**
	 * PictureSaver stops the preview after each picture, so it is started again for a retake.
	 */
	public void takePicture() {
		if (camera != null) {
			camera.startPreview();
			// The two nulls skip the shutter and raw-data callbacks; only the JPEG callback,
			// PictureSaver, is set.
			camera.takePicture(null, null, new PictureSaver(this));
		}
	}

	public void release() {
		if (camera != null) {
			// Cleared after release, so a second call does nothing.
			camera.release();
			camera = null;
		}
	}

	/**
	 * A SurfaceView showing the camera's live preview. It takes over the given camera and releases it
	 * when its surface is destroyed.
	 */
	public static class PreviewSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

		private SurfaceHolder holder;
		private Camera camera;
		final CameraPreview preview;

		public PreviewSurfaceView(CameraPreview preview, Context context, Camera cam) {
			super(context);		
			this.preview = preview;

			// Install a SurfaceHolder.Callback so we get notified when the
			// underlying surface is created and destroyed.
			holder = getHolder();
			holder.addCallback(this);
			// Push buffers is the surface type the camera preview needs on older Android versions.
			// Newer versions ignore the setting.
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			// The view keeps its own reference, so clearing CameraPreview's field does not clear
			// this one, nor the reverse.
			camera = cam;
			// If setPreviewDisplay throws IOException, the preview is simply not started and no
			// error is shown.
			try {
				if (camera != null) {
					camera.setPreviewDisplay(holder);
					camera.startPreview();							
				}
			} catch (IOException exception) {
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// A released camera cannot be used again. Clearing the field makes surfaceChanged skip it
			// afterwards.
			if (camera != null) {			
				camera.release();			
				camera = null;
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h){
			// Without a surface there is nothing to show the preview on, so the camera is left as it
			// is.
			if (holder.getSurface() == null) {
				return;
			}
			// stop preview before making changes
			try {
				if (camera != null)
					camera.stopPreview();
			} catch (Exception e) {

			}

			// start preview with new settings
			try {			
				// Failures are swallowed here, so a camera that cannot restart leaves the preview
				// blank instead of crashing.
				if (camera != null) {
					camera.setPreviewDisplay(holder);
					camera.startPreview();
				}

			} catch (Exception e) {

			}
		}
	}
}
