/*
 * Handles the keep button: logs an analytics event with Flurry, then starts a SaveBitmapTask on
 * the activity's capturedImage as it stands at click time.
 */
package com.lh.wunschhimmel;

import android.graphics.Bitmap;
import android.view.View;

import com.flurry.android.FlurryAgent;

final class UseImageClickListener implements View.OnClickListener
{
  final StardustActivity activity;

  UseImageClickListener(final StardustActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View view)
  {
    FlurryAgent.logEvent(activity.getString(R.string.flurry_use_image));
    new SaveBitmapTask(activity).execute(new Bitmap[]{this.activity.capturedImage});
  }
}
