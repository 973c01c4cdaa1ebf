/*
 * Background timer for the splash: doInBackground sleeps 30 seconds, then onPostExecute on the UI
 * thread opens either the tutorial or StardustActivity, depending on the activity's showTutorial
 * flag.
 */
package com.lh.wunschhimmel;

import android.content.Intent;
import android.os.AsyncTask;

import com.lh.wunschhimmel.tutorial.TutorialActivity;

final class SplashWaitTask extends AsyncTask
{
  final SplashActivity activity;

  SplashWaitTask(SplashActivity splashActivity)
  {
    this.activity = splashActivity;
  }

  private static Void sleepSplash()
  {
    try
    {
      // An interrupt, such as one from cancel(true), ends the sleep early and returns null just as
      // a normal finish does.
      Thread.sleep(30000);
    }
    catch (final InterruptedException ignore)
    {
    }
    return null;
  }

  @Override
  protected final Object doInBackground(final Object[] params)
  {
    return sleepSplash();
  }

  @Override
  protected final void onPostExecute(final Object result)
  {
    // finished sleeping, start next activity
    super.onPostExecute((Void)result);

    if (this.activity.showTutorial)
    {
      // show tutorial
      final Intent tutorialIntent = new Intent(this.activity, TutorialActivity.class);
      tutorialIntent.putExtra("TODO-FROM-SPLASH", true);
      this.activity.startActivity(tutorialIntent);
      // Only this branch finishes the splash activity.
      this.activity.finish();
    }
    else
    {
      // show regular screen
      final Intent mainScreenIntent = new Intent(this.activity, StardustActivity.class);
      this.activity.startActivity(mainScreenIntent);
    }
  }
}
