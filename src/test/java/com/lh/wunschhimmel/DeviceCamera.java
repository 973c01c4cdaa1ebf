package com.lh.wunschhimmel;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * Plays the device's camera: it offers a device's preview and picture sizes, and a picture comes
 * back a little later as real JPEG bytes of the picture size (Robolectric's own hands an empty
 * array), a plain night-blue frame.
 */
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {
    static final int NIGHT = Color.rgb(0, 0, 96);

    @RealObject
    private Camera camera;

    @Implementation
    protected static Camera open() {
        Camera camera = ShadowCamera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("preview-size-values", "640x480,800x480,320x240");
        parameters.set("picture-size-values", "2048x1536,640x480,1280x960");
        camera.setParameters(parameters);
        return camera;
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            final Camera.PictureCallback jpeg) {
        Camera.Size size = getParameters().getPictureSize();
        Bitmap photo = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(NIGHT);
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 95, bytes);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                jpeg.onPictureTaken(bytes.toByteArray(), camera);
            }
        }, 200);
    }
}
