/*
 * Immutable size, alpha and color that a brush computes for one stroke point; EMPTY has zero size
 * and alpha.
 */
package com.lh.wunschhimmel;

public final class StrokeSample {
    static final StrokeSample EMPTY = new StrokeSample(0.0D, 0.0D, 0);
       final double size;
       final double alpha;
       final int color;

       public StrokeSample(double size, double alpha, int color) {
          this.size = size;
          this.alpha = alpha;
          this.color = color;
       }
}
