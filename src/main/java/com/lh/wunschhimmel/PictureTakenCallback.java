/*
 * Receives the camera's JPEG bytes from ShutterListener's takePicture call and hands them, with
 * the activity and drawing view, to a new PreviewRenderTask that starts at once.
 */
package com.lh.wunschhimmel;

import android.hardware.Camera;

final class PictureTakenCallback implements Camera.PictureCallback
{
  final ShutterListener listener;
  private final StardustView view;

  PictureTakenCallback(final ShutterListener listener, final StardustView view)
  {
    this.listener = listener;
    this.view = view;
  }

  @Override
  public final void onPictureTaken(byte[] data, Camera camera)
  {
    new PreviewRenderTask(this.listener.activity, data, view).execute(new Void[0]);
  }
}
