/*
 * Toggles the splash shooting star's visibility around a view animation: shown when it starts and
 * removed from layout when it ends. ShootingStarRunnable attaches it on the pre-Honeycomb path,
 * where a TranslateAnimation is used; repeats need no action.
 */
package com.lh.wunschhimmel;

import android.view.View;
import android.view.animation.Animation;

final class ShootingStarListener implements Animation.AnimationListener
{
  final ShootingStarRunnable runnable;

  ShootingStarListener(final ShootingStarRunnable runnable)
  {
    this.runnable = runnable;
  }

  @Override
  public final void onAnimationStart(final Animation animation)
  {
    this.runnable.thread.activity.shootingStar.setVisibility(View.VISIBLE);
  }

  @Override
  public final void onAnimationEnd(final Animation animation)
  {
    this.runnable.thread.activity.shootingStar.setVisibility(View.GONE);
  }

  @Override
  public final void onAnimationRepeat(final Animation animation)
  {
    // Intentionally left blank
  }
}
