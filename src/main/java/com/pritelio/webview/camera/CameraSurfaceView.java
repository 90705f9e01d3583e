/*
 * Shows the device camera on this surface and saves shots as JPEG files. The camera is opened when
 * the view attaches and released when it detaches. The preview starts once the surface exists and
 * stops when the surface goes. takePicture writes the photo bytes to a file named by the current
 * time and reports the file's absolute path to the listener.
 */
package com.pritelio.webview.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The camera's preview; takePicture saves a photo in a folder of its own ("camera" in the app's
 * files) and tells the listener its path.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public Camera camera;
    public OnPathChangedListener listener;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOnPathChangedListener(OnPathChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Camera.open takes the first back-facing camera and holds it until the view detaches.
        camera = Camera.open();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (camera != null) {
            camera.release();
            // Cleared so the surface callbacks can see that no camera is held.
            camera = null;
        }
    }

    public void takePicture() {
        // Only the JPEG callback is passed, so there is no shutter or raw-data callback.
        camera.takePicture(null, null, (data, taken) -> {
            File dir = new File(getContext().getFilesDir(), "camera");
            dir.mkdirs();
            // Named by the current time in milliseconds, which gives each shot its own file.
            File picture = new File(dir, System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                out.write(data);
            } catch (IOException e) {
                // If writing fails, the listener is not told and no path is reported.
                return;
            }
            if (listener != null) {
                listener.onPathChanged(picture.getAbsolutePath());
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            // When the preview cannot attach to the surface, the camera is let go at once.
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Guarded because the camera may already have been released.
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public interface OnPathChangedListener {
        void onPathChanged(String path);
    }
}
