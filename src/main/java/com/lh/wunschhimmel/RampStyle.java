/*
 * Brush whose sample ramps linearly along the stroke: size factor from startValue to endValue,
 * alpha from rampStart to rampEnd, and color from startColor to endColor. StrokeTrail uses it for
 * its main, glow, sparkle and dust brushes.
 */
package com.lh.wunschhimmel;

final class RampStyle extends BrushStyle {
      double rampStart;
      double rampEnd;
      double rampLength;
      double fadeAt;
      double cutoff;

      @Override
      public final StrokeSample sample(boolean offline, int index, int total) {
            StrokeSample result;
            // In live passes the last cutoff points get EMPTY; e.g. total 100 with cutoff 30
            // blanks indices 71 and up.
            if (!offline && (double) index > (double) total - this.cutoff) {
                  result = StrokeSample.EMPTY;
            } else {
                  int position;
                  // With fadeAt set, live positions count from fadeAt points before the end, so
                  // earlier points go negative and are blank.
                  if (!offline && this.fadeAt > 0.0D) {
                        position = (int) ((double) index - ((double) total - this.fadeAt));
                  } else {
                        position = index;
                  }

                  if (position < 0) {
                        result = StrokeSample.EMPTY;
                  } else {
                        double progress = (double) position;
                        // Offline progress runs over rampLength points. Live progress runs over
                        // fadeAt (or total) minus cutoff; e.g. total 100 and cutoff 30 give 70.
                        if (offline) {
                              progress /= this.rampLength;
                        } else {
                              double span;
                              if (this.fadeAt > 0.0D) {
                                    span = this.fadeAt;
                              } else {
                                    span = (double) total;
                              }

                              progress /= span - this.cutoff;
                        }

                        // The cap keeps every point past the ramp at the end values.
                        double t = Math.min(1.0D, progress);
                        double value = (1.0D - t) * this.startValue + this.endValue * t;
                        double alpha = (1.0D - t) * this.rampStart + this.rampEnd * t;
                        int color = blendColor(t, this.startColor, this.endColor);
                        result = new StrokeSample(value * this.size, alpha, color);
                  }
            }

            return result;
      }
}
