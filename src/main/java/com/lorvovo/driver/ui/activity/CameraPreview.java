package com.lorvovo.driver.ui.activity;

import android.app.Activity;
import android.hardware.Camera;
import android.view.ViewGroup;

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
	private Camera camera;

	/**
	 * Opens the back camera and puts its preview into previewLayout. Without a back camera,
	 * Camera.open() gives null and the preview stays empty.
	 */
	public CameraPreview(Activity activity, Callback callback, ViewGroup previewLayout) {
		this.activity = activity;
		this.callback = callback;
		camera = Camera.open();
		previewLayout.addView(new CameraPreview2(this, activity, camera));
	}

	/**
	 * PictureSaver stops the preview after each picture, so it is started again for a retake.
	 */
	public void takePicture() {
		if (camera != null) {
			camera.startPreview();
			camera.takePicture(null, null, new PictureSaver(this));
		}
	}

	public void release() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}
}
