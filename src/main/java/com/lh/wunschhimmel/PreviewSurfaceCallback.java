/*
 * Ties the camera to StardustActivity's preview surface, reading and writing that activity's
 * camera, holder and flag fields directly. On each surface change it opens the camera if needed
 * and binds the holder. On the first successful pass it also picks a preview size and a picture
 * size, then asks the activity to restart the preview. When the surface goes away it stops and
 * releases the camera and unregisters itself.
 */
package com.lh.wunschhimmel;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.List;

final class PreviewSurfaceCallback implements SurfaceHolder.Callback
{
  final StardustActivity activity;

  PreviewSurfaceCallback(final StardustActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
    if (activity.camera == null)
    {
      activity.camera = Camera.open();
    }

    if (activity.camera != null && activity.previewHolder.getSurface() != null)
    {
      try
      {
        activity.camera.setPreviewDisplay(activity.previewHolder);
      }
      catch (Throwable t)
      {
        Log.e(StardustActivity.logTag, "Exception in setPreviewDisplay()", t);
      }

      // Sizes are chosen once, and the flag is set only when both a preview size and a picture
      // size were found, so a failed pass is retried on the next change.
      if (!activity.previewSizeConfigured)
      {
        Camera.Parameters parameters = activity.camera.getParameters();
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        Camera.Size bestSize = null;
        float idealRatio = ((float)width / height);
        float closestMatch = Float.MAX_VALUE;

        // Keeps the size whose width/height ratio is closest to the surface's and that fits inside
        // it; ties keep the earlier one. E.g. for a surface of 800x480 (1.667), 1280x720 is too
        // large, and 800x480 matches exactly and wins over 640x480 (1.333).
        for (Camera.Size size : previewSizes)
        {
          float sizeRatio = (float)size.width / size.height;
          if (Math.abs(sizeRatio - idealRatio) < closestMatch && size.width <= width && size.height <= height)
          {
            closestMatch = Math.abs(sizeRatio - idealRatio);
            bestSize = size;
          }
        }

        Camera.Size maxRes = StardustActivity.chooseBestPictureSize(parameters);

        if (bestSize != null && maxRes != null)
        {
          activity.pictureSize = bestSize;
          parameters.setPreviewSize(bestSize.width, bestSize.height);
          parameters.setPictureSize(maxRes.width, maxRes.height);

          activity.camera.setParameters(parameters);
          activity.previewSizeConfigured = true;
        }
      }
    }

    // Runs even when configuration failed; restartPreview does nothing until sizes are configured
    // and a camera exists.
    activity.restartPreview();
  }

  @Override
  public final void surfaceCreated(SurfaceHolder holder)
  {
  }

  @Override
  public final void surfaceDestroyed(SurfaceHolder holder)
  {
    if (activity.camera != null)
    {
      // Stops only a preview that restartPreview marked as started.
      if (activity.previewStarted)
      {
        activity.camera.stopPreview();
      }

      activity.camera.release();
    }

    activity.previewHolder.removeCallback(activity.surfaceCallback);
  }
}
