/*
 * Global tuning values for strokes, held as mutable statics. StrokeTrail.reset copies them into
 * its brushes and StardustRenderer reads the scales, so changes take effect at the next reset or
 * prepareCanvas.
 */
package com.lh.wunschhimmel;

import android.graphics.Color;

public final class StrokeConfig {
      /**
       * fullScale sizes the frame for clearing redraws and the preset stroke; previewScale sizes
       * it for setSize, e.g. 0.5 gives a half-size frame.
       */
      public static float    fullScale        = 1.0f;
      public static float    previewScale     = 0.5f;
      /**
       * StrokeTrail.isFull compares the count of drawn curve points against this limit.
       */
      public static int      maxPoints        = 300;
      public static double   tail             = 1.0;
      public static double   minSpeed         = 0.2;
      public static double   smoothing        = 0.8;
      public static double   fadeDistance     = 200.0;
      public static double   baseWidth        = 30.0;
      public static double   head             = 1.0;
      public static double   tailScale        = 0.8;
      public static double   glowScale        = 1.2;
      public static double   sparkleScale     = 1.0;
      public static double   rampScale        = 2.0;
      public static double   jitterScale      = 1.4;
      public static double   dustScale        = 0.2;
      public static double   dustSpread       = 0.5;
      public static double   dustSize         = 0.1;
      public static double   fadeFactor       = 3.0;
      public static double   particles        = 0.6;
      public static int      noColor          = Color.WHITE;
      public static int      color            = Color.rgb(232, 215, 121);
      public static int      secondaryColor   = Color.rgb(216, 104, 253);

      /**
       * With the defaults, 30 × 1.0 gives 30, used for the main brush cutoff, the tail and fade
       * lengths, and the dust fade and cutoff.
       */
      public static double getStrokeWidth() {
            return baseWidth * tail;
      }
}
