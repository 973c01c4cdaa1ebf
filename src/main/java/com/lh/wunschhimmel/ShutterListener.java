/*
 * Reacts when the user finishes a stroke on StardustView by taking a photo. It locks the view,
 * hides the bottom buttons, logs the capture and shows the shutter image, then sets the picture
 * size and calls takePicture with a PictureTakenCallback.
 */
package com.lh.wunschhimmel;

import android.hardware.Camera;
import android.view.View;

import com.flurry.android.FlurryAgent;

final class ShutterListener implements FinishedCallback
{
  final StardustActivity activity;
  private final StardustView view;

  ShutterListener(final StardustActivity activity, final StardustView view)
  {
    this.activity = activity;
    this.view = view;
  }

  @Override
  public final void onFinished()
  {
    // disable further touches until picture taken
    this.view.setEnabled(false);
    this.activity.setBottomButtons(null, null, null);

    FlurryAgent.logEvent(this.activity.getString(R.string.flurry_create_image));

    if (this.activity.progressView != null)
    {
      this.activity.progressView.setBackgroundResource(R.drawable.shutter_single_image);
      this.activity.progressView.setVisibility(View.VISIBLE);
    }

    // With no camera open, the view stays disabled and the buttons hidden; showCaptureControls
    // re-enables them.
    if (this.activity.camera != null)
    {
      Camera.Parameters params = this.activity.camera.getParameters();
      Camera.Size pictureSize = StardustActivity.chooseBestPictureSize(params);

      params.setPictureSize(pictureSize.width, pictureSize.height);
      // Overwrites the preview size that PreviewSurfaceCallback stored in the same field.
      this.activity.pictureSize = pictureSize;

      this.activity.camera.setParameters(params);
      this.activity.camera.takePicture(null, null, new PictureTakenCallback(this, view));
    }
  }
}
