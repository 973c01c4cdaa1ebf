/*
 * Launches one shooting star across the splash screen each time ShootingStarThread posts it to the
 * UI thread. It picks a random direction and two random heights, and places the start and end
 * points 150 pixels beyond the left and right edges. It then rotates the star frame bitmap to the
 * flight angle and moves the view along that line, with property animators or, before Honeycomb, a
 * TranslateAnimation.
 */
package com.lh.wunschhimmel;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.view.animation.TranslateAnimation;

import unnamed.PickerConfig;

final class ShootingStarRunnable implements Runnable
{
  final ShootingStarThread thread;

  ShootingStarRunnable(final ShootingStarThread thread)
  {
    this.thread = thread;
  }

  @Override
  public final void run()
  {
    int sideWidthDip = 150;

    // Nothing is shown until both screen dimensions are nonzero, so posts that arrive before that
    // are skipped.
    if (thread.activity.screenWidth != 0 && thread.activity.screenHeight != 0)
    {
      // select a random side for the star to start
      int firstSide = (Math.random() < 0.5 ? 0 : 2);
      // Both heights fall in [0, screenHeight).
      int firstOffset = (int)(Math.random() * thread.activity.screenHeight);
      int secondOffset = (int)(Math.random() * thread.activity.screenHeight);
      int fromX;
      int fromY;
      int toX;
      int toY;
      float angle;

      switch (firstSide)
      {
        // right to left
        case 2:
          fromX = thread.activity.screenWidth + sideWidthDip;
          toX = -sideWidthDip;

          // Offsets closer than screenWidth/20 (e.g. 40 on 800) are replaced by the fixed pair
          // 20/180, so the path always has a slope.
          if (Math.abs(secondOffset - firstOffset) < thread.activity.screenWidth / 20)
          {
            secondOffset = 180;
            firstOffset = 20;
          }

          fromY = secondOffset;
          toY = firstOffset;

          // Adding 180 degrees points the image leftward. E.g. from (950, 300) to (-150, 100),
          // atan(-200 / -1100) is about 10.3, so the angle is about 190.3.
          angle = 180 + (float)Math.toDegrees(Math.atan(
            (float)(toY - fromY) / (float)(toX - fromX)));
          break;

        // left to right
        default:
          fromX = -sideWidthDip;
          toX = thread.activity.screenWidth + sideWidthDip;

          // Here the fallback pair is swapped, so in both directions the fallback gives fromY 180
          // and toY 20.
          if (Math.abs(firstOffset - secondOffset) < thread.activity.screenWidth / 20)
          {
            secondOffset = 20;
            firstOffset = 180;
          }

          fromY = firstOffset;
          toY = secondOffset;

          // E.g. with screenWidth 800, a flight from (-150, 100) to (950, 400) gives atan(300 /
          // 1100), about 15.3 degrees.
          angle = (float)Math.toDegrees(Math.atan(
            (float)(toY - fromY) / (float)(toX - fromX)));
      }

      Matrix matrix = new Matrix();
      // Rotates about the frame's centre; with a matrix, createBitmap returns a new filtered
      // bitmap that holds the rotated frame.
      matrix.postRotate(angle, thread.activity.shootingStarFrame.getWidth() / 2, thread.activity.shootingStarFrame.getHeight() / 2);
      final Bitmap rotated = Bitmap.createBitmap(thread.activity.shootingStarFrame, 0, 0, thread.activity.shootingStarFrame.getWidth(), thread.activity.shootingStarFrame.getHeight(), matrix, true);

      thread.activity.shootingStar.setImageBitmap(rotated);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      {
        thread.flyStarAnimation(fromX, fromY, toX, toY);
      }
      else
      {
        final TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setDuration(PickerConfig.shootingStarDuration);
        animation.setAnimationListener(new ShootingStarListener(this));

        // Clearing first stops any star still in flight before the new one starts.
        thread.activity.shootingStar.clearAnimation();
        thread.activity.shootingStar.startAnimation(animation);
      }
    }
  }
}
