/*
 * Drawing target for StrokeTrail: it prepares the canvas and draws single brush points.
 */
package com.lh.wunschhimmel;

interface StrokeRenderer {
      void prepareCanvas(boolean fullScale);

      void drawPoint(boolean offline, Vec2 pos, int kind, StrokeSample sample);
}
