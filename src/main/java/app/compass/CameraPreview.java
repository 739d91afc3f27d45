/*
 * SurfaceView that shows a live preview from the Camera it is given. The camera starts previewing
 * into the surface once the surface is created. It is stopped and restarted on every size or
 * format change. Destroying the surface leaves the camera as it is.
 */
package app.compass;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public SurfaceHolder holder;
    public Camera        camera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.getMessage();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // do nothing
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Without a surface there is nothing to attach the preview to, so the restart is skipped.
        if (this.holder.getSurface() == null) {
            return;
        }
        try {
            // Stopping can fail when no preview is running, so that error is ignored before the
            // preview is restarted.
            camera.stopPreview();
        } catch (Exception e) {
            // do nothing
        }
        try {
            camera.setPreviewDisplay(this.holder);
            camera.startPreview();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
