/*
 * Handles the settings button by starting SettingsActivity from the main capture activity; nothing
 * else is read or changed.
 */
package com.lh.wunschhimmel;

import android.content.Intent;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener
{
  final StardustActivity activity;

  SettingsClickListener(final StardustActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View view)
  {
    final Intent showSettingsIntent = new Intent(activity, SettingsActivity.class);
    activity.startActivity(showSettingsIntent);
  }
}
