/*
 * Shows a camera's live preview on its surface and takes over releasing that camera. The preview
 * is restarted on every surface change with the display turned 90 degrees. surfaceDestroyed stops
 * and releases the camera, after which the callbacks do nothing.
 */
package com.dorralix.starnova.views;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * A SurfaceView that shows the preview of a Camera, rotated by 90 degrees, and releases the
 * camera when the surface is destroyed.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    public SurfaceHolder holder;
    public Camera camera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        this.holder = getHolder();
        this.holder.addCallback(this);
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        if(this.camera!=null) {
            try {
                // The preview is stopped before the display is rebound; if setPreviewDisplay
                // throws, the exception is printed and the preview stays stopped.
                this.camera.stopPreview();
                this.camera.setPreviewDisplay(holder);
                this.camera.setDisplayOrientation(90);
                this.camera.startPreview();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(this.holder.getSurface() == null){
            //Not yet initialized
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            // Clearing the reference makes later surfaceChanged calls skip the released camera.
            camera = null;
        }
    }

}
