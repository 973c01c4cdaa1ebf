/*
 * Handles the discard button: logs an analytics event with Flurry, then has the activity drop the
 * captured image and return to the live capture controls.
 */
package com.lh.wunschhimmel;

import android.view.View;

import com.flurry.android.FlurryAgent;

final class DiscardClickListener implements View.OnClickListener
{
  final StardustActivity activity;

  DiscardClickListener(final StardustActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View view)
  {
    FlurryAgent.logEvent(activity.getString(R.string.flurry_discard_image));
    activity.showCaptureControls();
  }
}
