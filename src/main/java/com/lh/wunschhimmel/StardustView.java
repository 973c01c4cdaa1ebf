/*
 * Drawing surface layered over the camera preview: touches build a StrokeTrail, a StardustRenderer
 * draws it, and the end of a stroke is reported to captureListener. A stroke starts on
 * ACTION_DOWN, grows on each move, and ends on ACTION_UP or when the trail is full. drawScaled
 * renders the same trail into another canvas of any size.
 */
package com.lh.wunschhimmel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class StardustView extends View
{
  private StardustRenderer renderer = new StardustRenderer();
  private StrokeTrail starField = new StrokeTrail();
  private boolean dragging;
  public FinishedCallback captureListener;

  public StardustView(Context context)
  {
    this(context, null);
  }

  public StardustView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public StardustView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    // The renderer is given resources here and sized later in resizeStarField.
    this.renderer.init(this.getResources());
  }

  public final void resizeStarField()
  {
    // Requires a positive width and height. Any reset clears the current trail.
    if (this.getWidth() > 0 && this.getHeight() > 0)
    {
      this.renderer.setSize(this.getWidth(), this.getHeight());
      starField.reset();
      this.invalidate();
    }
  }

  /**
   * Maps the view's withWidth by andHeight space onto the whole canvas, swaps in that matrix for
   * one render, then restores the old one. E.g. a 1280x960 canvas and a 640x480 view give a scale
   * of 2 on both axes and offsets of 0.
   */
  public final void drawScaled(final Canvas onCanvas, final int withWidth, final int andHeight)
  {
    float newWidth = onCanvas.getWidth();
    float newHeight = onCanvas.getHeight();
    float scaleWidth = newWidth / withWidth;
    float scaleHeight = newHeight / andHeight;
    float xOffset = (newWidth - (scaleWidth * withWidth)) / 2f;
    float yOffset = (newHeight - (scaleHeight * andHeight)) / 2f;
    Matrix scale = new Matrix();
    scale.postTranslate(-xOffset, -yOffset);
    scale.postScale(scaleWidth, scaleHeight);

    Matrix oldMatrix = new Matrix();
    onCanvas.getMatrix(oldMatrix);
    onCanvas.setMatrix(scale);
    this.renderer.renderFrame(onCanvas, false, this.starField, false);
    onCanvas.setMatrix(oldMatrix);
  }

  public final void resetRenderer()
  {
    this.renderer.needsInit = true;
  }

  /**
   * Drops the sample stroke; startPreview has the renderer seed it again.
   */
  public final void stopPreview()
  {
    this.starField.reset();
  }

  /**
   * Seeds the sample stroke anew on the next draw, with brushes built from the current StrokeConfig.
   */
  public final void startPreview()
  {
    this.resetRenderer();
    this.invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    this.renderer.render(canvas, this.dragging, this.starField);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    // Gives the renderer the real size once layout has measured the view.
    this.resizeStarField();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    boolean result = false;
    int actionCode = event.getAction();
    float x = event.getX();
    float y = event.getY();

    // A disabled view, as during a capture, takes no touches and returns false.
    if (this.isEnabled())
    {
      switch (actionCode)
      {
        case MotionEvent.ACTION_DOWN:
          // Each new stroke first clears the previous trail.
          this.resizeStarField();

          this.starField.addPoint(x, y);

          this.dragging = true;
          break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_MOVE:
          // A move or lift with no preceding down on this view is not handled and returns false.
          if (this.dragging)
          {
            starField.addPoint(x, y);
            // The listener is told once per stroke, because dragging is cleared before the call.
            if (starField.isFull() || actionCode == MotionEvent.ACTION_UP)
            {
              this.dragging = false;
              if (captureListener != null)
              {
                captureListener.onFinished();
              }
            }
            break;
          }
          return result;
        default:
          // Other actions, including pointer actions whose getAction value carries index bits, get
          // the default handling.
          return super.onTouchEvent(event);
      }

      this.invalidate();
      result = true;
    }

    return result;
  }
}
