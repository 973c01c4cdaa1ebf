/*
 * Main capture screen: a live camera preview behind a StardustView on which the user draws a
 * stroke, plus three bottom buttons. Its package-visible fields are shared state for the helper
 * classes. PreviewSurfaceCallback opens and sizes the camera and calls restartPreview,
 * ShutterListener takes the picture when a stroke ends, and the click listeners navigate or call
 * showCaptureControls to start over. onResume resets the controls and registers the surface
 * callback; onPause drops the camera reference so the next surface change opens it again.
 */
package com.lh.wunschhimmel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.lh.wunschhimmel.ui.BottomButton;
import com.lh.wunschhimmel.ui.CropBottomImageView;
import unnamed.DisplayUtils;
import unnamed.MainMenuItem;
import unnamed.PickerConfig;

import java.util.ArrayList;
import java.util.List;

public class StardustActivity extends Activity
{
  /**
   * Click listeners indexed by MainMenuItem ordinal, filled in onCreate and read by
   * setBottomButtons.
   */
  private List buttonActions;
  private BottomButton leftButton;
  private BottomButton middleButton;
  private BottomButton rightButton;

  static String logTag = "StardustActivity";
  private SurfaceView previewView = null;
  SurfaceHolder previewHolder = null;
  Camera camera = null;
  /**
   * Set by restartPreview; surfaceDestroyed stops the preview only when this is true.
   */
  boolean previewStarted = false;
  /**
   * Set once PreviewSurfaceCallback has applied both a preview size and a picture size;
   * restartPreview does nothing before that.
   */
  boolean previewSizeConfigured = false;
  ImageView progressView;
  private boolean suspended = false;
  Bitmap capturedImage;
  /**
   * Holds the chosen preview size after surface setup and the picture size after a shot.
   */
  Camera.Size pictureSize;

  SurfaceHolder.Callback surfaceCallback = new PreviewSurfaceCallback(this);

  static Camera.Size chooseBestPictureSize(Camera.Parameters cameraParameters)
  {
    // choose the largest resolution that does not exceed 1280x1024 pixels
    Camera.Size bestSize = null;

    // Returns null when no sizes are listed, and if every size is over the limit, the first one
    // listed is kept. E.g. 2048x1536 (3,145,728 pixels) is taken first. 1280x960 (1,228,800)
    // replaces it because the current size exceeds 1280x1024 = 1,310,720. 640x480 is then skipped
    // because it is smaller.
    for (Camera.Size size : cameraParameters.getSupportedPictureSizes())
    {
      if (bestSize == null)
      {
        bestSize = size;
      }
      else
      {
        int currentResolution = bestSize.width * bestSize.height;
        int nextResolution = size.width * size.height;

        // take a larger size within the limit, or any size within the limit if the current one exceeds it
        if ((nextResolution > currentResolution && nextResolution <= 1310720)
            || (currentResolution > 1310720 && nextResolution <= 1310720))
        {
          bestSize = size;
        }
      }
    }

    return bestSize;
  }

  final void hideRenderProgress()
  {
    if (this.progressView != null)
    {
      this.progressView.setVisibility(View.GONE);
      // Clears the shutter image that ShutterListener set as the background.
      this.progressView.setBackgroundDrawable(null);
    }
  }

  final void restartPreview()
  {
    if (previewSizeConfigured && camera != null && !suspended)
    {
      try
      {
        camera.stopPreview();
      }
      catch (Exception ignore)
      {
        // stopping a preview that is not running may throw, which can be ignored
      }

      camera.startPreview();
      previewStarted = true;
    }
  }

  final void showCaptureControls()
  {
    // Called from onResume and from the discard button; it undoes what ShutterListener.onFinished
    // changed.
    this.capturedImage = null;

    StardustView view = (StardustView)this.findViewById(R.id.stardustView);
    // Clears the trail and resizes the renderer, but only once the view has a nonzero size.
    view.resizeStarField();
    view.setVisibility(View.VISIBLE);
    // Re-enables drawing, which ShutterListener disables when a stroke ends.
    view.setEnabled(true);

    this.hideRenderProgress();

    CropBottomImageView preview = (CropBottomImageView)this.findViewById(R.id.preview_image);
    preview.setVisibility(View.GONE);
    preview.clearImage();

    this.setBottomButtons(MainMenuItem.GALERIE, MainMenuItem.HILFE, MainMenuItem.EINSTELLUNGEN);

    this.restartPreview();
  }

  /**
   * Each non-null item sets a button's text from R.array.buttons and its listener from
   * buttonActions, both at the item's ordinal, so that array and list must follow the enum order.
   * Null hides the button with INVISIBLE, which keeps its space. rightButtonItem fills leftButton
   * and leftButtonItem fills rightButton. The middle item also toggles the left separator, and
   * leftButtonItem toggles the right one.
   */
  protected final void setBottomButtons(MainMenuItem leftButtonItem, MainMenuItem middleButtonItem, MainMenuItem rightButtonItem)
  {
    if (rightButtonItem != null)
    {
      final String buttonText = this.getResources().getStringArray(R.array.buttons)[rightButtonItem.ordinal()];
      leftButton.setText(buttonText);
      leftButton.setVisibility(View.VISIBLE);
      leftButton.setOnClickListener((View.OnClickListener)buttonActions.get(rightButtonItem.ordinal()));
    }
    else
    {
      leftButton.setVisibility(View.INVISIBLE);
    }

    if (middleButtonItem != null)
    {
      final String buttonText = this.getResources().getStringArray(R.array.buttons)[middleButtonItem.ordinal()];
      middleButton.setText(buttonText);
      middleButton.setOnClickListener((View.OnClickListener)buttonActions.get(middleButtonItem.ordinal()));
      middleButton.setVisibility(View.VISIBLE);
      this.findViewById(R.id.left_bottom_seperator).setVisibility(View.VISIBLE);
    }
    else
    {
      middleButton.setVisibility(View.INVISIBLE);
      this.findViewById(R.id.left_bottom_seperator).setVisibility(View.INVISIBLE);
    }

    if (leftButtonItem != null)
    {
      final String buttonText = this.getResources().getStringArray(R.array.buttons)[leftButtonItem.ordinal()];
      rightButton.setText(buttonText);
      rightButton.setOnClickListener((View.OnClickListener)buttonActions.get(leftButtonItem.ordinal()));
      rightButton.setVisibility(View.VISIBLE);
      this.findViewById(R.id.right_bottom_seperator).setVisibility(View.VISIBLE);
    }
    else
    {
      rightButton.setVisibility(View.INVISIBLE);
      this.findViewById(R.id.right_bottom_seperator).setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.main);

    // ArrayList.add(index, item) inserts and shifts later entries up by one, and throws if index
    // exceeds the current size. So each index below must be at most the count already added, and a
    // later insert at a lower index moves earlier ones.
    this.buttonActions = new ArrayList(MainMenuItem.values().length);
    this.buttonActions.add(MainMenuItem.EINSTELLUNGEN.ordinal(), new SettingsClickListener(this));
    this.buttonActions.add(MainMenuItem.HILFE.ordinal(), new TutorialClickListener(this));
    this.buttonActions.add(MainMenuItem.GALERIE.ordinal(), new GalleryClickListener(this));
    this.buttonActions.add(MainMenuItem.VERWERFEN.ordinal(), new DiscardClickListener(this));
    this.buttonActions.add(MainMenuItem.BEHALTEN.ordinal(), new UseImageClickListener(this));

    // Resets the shared static stroke defaults each time the activity is created.
    StrokeConfig.tail = PickerConfig.defaultTail;
    StrokeConfig.head = PickerConfig.defaultHead;
    StrokeConfig.particles = PickerConfig.defaultParticles;
    StrokeConfig.color = PickerConfig.wheelColors[PickerConfig.defaultColorIndex];
    StrokeConfig.secondaryColor = PickerConfig.wheelColors[PickerConfig.defaultSecondaryColorIndex];
    // Caps a stroke at half the screen width in points, e.g. 360 on a screen 720 pixels wide.
    StrokeConfig.maxPoints = DisplayUtils.getScreenWidth(this) / 2;

    this.leftButton = (BottomButton)this.findViewById(R.id.left_bottom_button);
    this.middleButton = (BottomButton)this.findViewById(R.id.middle_bottom_button);
    this.rightButton = (BottomButton)this.findViewById(R.id.right_bottom_button);

    setBottomButtons(MainMenuItem.GALERIE, MainMenuItem.HILFE, MainMenuItem.EINSTELLUNGEN);

    this.progressView = (ImageView)this.findViewById(R.id.preview_render_progress);

    this.previewView = (SurfaceView)this.findViewById(R.id.preview);
    StardustView sd = (StardustView)this.findViewById(R.id.stardustView);
    // Stroke ends on this view go to ShutterListener, which takes the picture.
    sd.captureListener = new ShutterListener(this, sd);
  }

  @Override
  public void onPause()
  {
    super.onPause();

    this.previewView.setVisibility(View.GONE);

    // With camera null, the next surfaceChanged opens a new one.
    this.camera = null;
    this.previewStarted = false;

    this.hideRenderProgress();
  }

  // Resets renderer and preview when returning to the activity
  @Override
  public void onResume()
  {
    super.onResume();

    // Runs before the surface callback is registered; after a pause the camera is null here, so
    // its restartPreview does nothing and the preview starts from surfaceChanged instead.
    this.showCaptureControls();

    this.previewHolder = this.previewView.getHolder();
    this.previewHolder.addCallback(this.surfaceCallback);
    this.previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS); // needed for Android 2.x to use this at all
    this.previewHolder.setSizeFromLayout();

    // Showing the view again lets its surface be created, after which surfaceChanged is called.
    this.previewView.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    FlurryAgent.onStartSession(this, this.getString(R.string.flurry_key));
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    FlurryAgent.onEndSession(this);
  }
}
