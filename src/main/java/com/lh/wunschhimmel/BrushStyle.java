/*
 * Base for brushes that turn a point's index within a stroke into a StrokeSample of size, alpha
 * and color. Subclasses build that sample from the size, start and end values and start and end
 * colors held here.
 */
package com.lh.wunschhimmel;

import android.graphics.Color;

abstract class BrushStyle {
      int kind;
      boolean drawnInFullPasses;
      double size;
      double startValue;
      double endValue;
      int startColor = Color.WHITE;
      int endColor = Color.WHITE;

      public abstract StrokeSample sample(boolean offline, int index, int total);

      /**
       * Mixes each channel linearly and drops alpha, so the result is opaque; e.g. t 0.5 with red
       * 200 and red 100 gives red 150.
       */
      static final int blendColor(double t, int left, int right) {
            int red = (int) ((double) Color.red(left) * (1.0D - t) + (double) Color.red(right) * t);
            int green = (int) ((double) Color.green(left) * (1.0D - t) + (double) Color.green(right) * t);
            int blue = (int) ((double) Color.blue(left) * (1.0D - t) + (double) Color.blue(right) * t);
            return Color.rgb(red, green, blue);
      }
}
