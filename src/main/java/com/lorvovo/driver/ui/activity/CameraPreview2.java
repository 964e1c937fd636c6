package com.lorvovo.driver.ui.activity;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * A SurfaceView showing the camera's live preview. It takes over the given camera and releases it
 * when its surface is destroyed.
 */
public class CameraPreview2 extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder holder;
    private Camera camera;
    final CameraPreview activity;

    public CameraPreview2(CameraPreview activity, Context context, Camera cam) {
        super(context);		
        this.activity = activity;

        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        holder = getHolder();
        holder.addCallback(this);
        // Push buffers is the surface type the camera preview needs on older Android versions.
        // Newer versions ignore the setting.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        camera = cam;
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
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }

        } catch (Exception e) {

        }
    }
}
