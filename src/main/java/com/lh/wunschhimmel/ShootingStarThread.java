/*
 * Background loop that drives the splash shooting stars. It sleeps a random interval, then posts a
 * ShootingStarRunnable to the UI thread, until the activity sets stopped or its animation thread
 * is interrupted. flyStarAnimation is called back from that runnable on the UI thread, because it
 * changes view properties.
 */
package com.lh.wunschhimmel;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import unnamed.PickerConfig;

final class ShootingStarThread extends Thread
{
  final SplashActivity activity;

  ShootingStarThread(final SplashActivity activity)
  {
    this.activity = activity;
  }

  protected final void flyStarAnimation(final float fromX,
                                     final float fromY,
                                     final float toX,
                                     final float toY)
  {
    // set originating point and scale
    this.activity.shootingStar.setTranslationX(fromX);
    this.activity.shootingStar.setTranslationY(fromY);
    // Resets the scale to 1 so each flight starts at full size, whatever size the previous flight
    // ended at.
    this.activity.shootingStar.setScaleX(1f);
    this.activity.shootingStar.setScaleY(1f);

    // animate translation to target point and scale
    final AnimatorSet animation = new AnimatorSet();
    // All four animators share one duration, so the star shrinks or grows to shootingStarScale
    // while it travels.
    animation.playTogether(ObjectAnimator.ofFloat(this.activity.shootingStar, "translationX", toX),
        ObjectAnimator.ofFloat(this.activity.shootingStar, "translationY", toY),
        ObjectAnimator.ofFloat(this.activity.shootingStar, "scaleX", PickerConfig.shootingStarScale),
        ObjectAnimator.ofFloat(this.activity.shootingStar, "scaleY", PickerConfig.shootingStarScale));
    animation.setDuration(PickerConfig.shootingStarDuration);
    animation.start();
  }

  @Override
  public final void run()
  {
    super.run();

    while (!this.activity.stopped && !this.activity.animationThread.isInterrupted())
    {
      try
      {
        // The pause is 2 to just under 5 times shootingStarDuration: a fixed 2x plus a random part
        // in [0, 3x). For example, 1000 gives 2000–4999 ms.
        Thread.sleep(PickerConfig.shootingStarDuration * 2 + (int)(Math.random() * PickerConfig.shootingStarDuration * 3.0));
      }
      catch (InterruptedException ignore)
      {
        // An interrupt ends the loop after this pass, but the post below still runs once more.
        this.activity.stopped = true;
      }

      activity.runOnUiThread(new ShootingStarRunnable(this));
    }
  }
}
