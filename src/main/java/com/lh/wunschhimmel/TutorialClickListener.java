/*
 * Handles the help button by starting TutorialActivity from the main capture activity, with no
 * extras, unlike the launch from SplashWaitTask.
 */
package com.lh.wunschhimmel;

import android.content.Intent;
import android.view.View;

import com.lh.wunschhimmel.tutorial.TutorialActivity;

final class TutorialClickListener implements View.OnClickListener
{
  final StardustActivity activity;

  TutorialClickListener(final StardustActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View view)
  {
    final Intent showTutorialIntent = new Intent(this.activity, TutorialActivity.class);
    this.activity.startActivity(showTutorialIntent);
  }
}
