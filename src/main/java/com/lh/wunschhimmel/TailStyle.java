/*
 * Brush that draws only at the end of live passes. The last fadeLength points get a size that
 * rises and falls along a sine bump, at a constant fadeAlpha. Offline passes and earlier points
 * get EMPTY.
 */
package com.lh.wunschhimmel;

final class TailStyle extends BrushStyle {
      double fadeLength;
      double fadeAlpha;

      @Override
      public final StrokeSample sample(boolean offline, int index, int total) {
            StrokeSample result;
            if (!offline && !((double) index < (double) total - this.fadeLength)) {
                  // e.g. fadeLength 30: 15 points from the end gives position 0 and the full
                  // endValue, while 30 points away gives startValue.
                  double position = Math.abs((double) (total - index) / (this.fadeLength / 2.0D) - 1.0D);
                  double wave = Math.sin((1.0D - position) * Math.PI / 2.0D);
                  double value = this.startValue * (1.0D - wave) + this.endValue * wave;
                  int color = blendColor(wave, this.startColor, this.endColor);
                  result = new StrokeSample(value * this.size, this.fadeAlpha, color);
            } else {
                  result = StrokeSample.EMPTY;
            }

            return result;
      }
}
