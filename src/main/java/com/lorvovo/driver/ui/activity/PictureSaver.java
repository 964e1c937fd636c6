package com.lorvovo.driver.ui.activity;

import android.hardware.Camera;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * If the image was taken, it is saved to a file and the host's callback is notified with the file path.
 */

class PictureSaver implements Camera.PictureCallback {
	
	final CameraPreview preview;
	
	PictureSaver(CameraPreview preview){
		this.preview = preview;
	}

	/**
	 * Writes the JPEG bytes to a new file under "roadfreight" on external storage. It then turns
	 * the flash off, stops the preview and passes the file path to the host's callback.
	 */
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		try{		
			String path = Environment.getExternalStorageDirectory().toString() + File.separator + "roadfreight";

			// The toast is the only notice. The method carries on, and the file steps below throw
			// IOException, which is caught at the end.
			if(!new File(path).isDirectory() && !new File(path).mkdir()) {
				Toast.makeText(preview.activity, "External storage not found.", Toast.LENGTH_SHORT).show();
			}
			
			// Example result: ".../roadfreight/img_1500000000000.jpg", named from the current time
			// in milliseconds.
			path += ("/img_" + System.currentTimeMillis() + ".jpg");
			File file = new File(path);		

			if(file.isFile()) file.delete();
			file.createNewFile();

			FileOutputStream fos = new FileOutputStream(file);

			try {
				fos.write(data);
				fos.flush();
			} finally {
				fos.close();
			}
			
			// The reset is reported once the file is written, or below when that fails.
			// onImageSelected runs only if the camera steps do not throw.
			preview.callback.onCaptureReset();
			
			try {
				if(camera != null) {			
					Camera.Parameters mParameters = camera.getParameters();
					mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(mParameters);
					camera.stopPreview();
				}					
			
				preview.callback.onImageSelected(path);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}catch(IOException error){
				error.printStackTrace();		
				preview.callback.onCaptureReset();
		}
	}
}
