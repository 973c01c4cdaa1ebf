/*
 * Full-screen splash screen that plays shooting stars while the app prepares. onCreate builds the
 * layout, wires the tap catcher and starts a ShootingStarThread. onResume fetches the star view
 * and frame, hooks a layout listener on the screen view and starts a preload task. The fields are
 * shared state read by the star thread, its runnables and the splash tasks and listeners. stopped
 * ends the star loop, and fastForward sets it and cancels both tasks.
 */
package com.lh.wunschhimmel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class SplashActivity extends Activity
{
  private static String TAG = "SplashActivity";

  Bitmap shootingStarFrame;
  Thread animationThread;
  boolean showTutorial;

  /**
   * Volatile because the star thread reads it while the UI thread writes it.
   */
  volatile boolean stopped;
  ImageView shootingStar;
  View screenView;
  /**
   * ShootingStarRunnable shows nothing while either dimension is 0.
   */
  int screenWidth;
  int screenHeight;

  AsyncTask waitTask;
  private AsyncTask preloadTask;

  @Override
  public void onConfigurationChanged(final Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Window features must be requested before setContentView, so this comes first.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

    this.setContentView(R.layout.splash);

    final TextView title = (TextView)this.findViewById(R.id.splash_title);
    final TextView text = (TextView)this.findViewById(R.id.splash_text);
    final Typeface font = Typeface.createFromAsset(this.getAssets(), "fonts/HelveticaDLHCGH-Light.ttf");

    title.setTypeface(font);
    text.setTypeface(font);

    final FrameLayout layout = (FrameLayout)this.findViewById(R.id.intro_tapcatcher);
    layout.setOnClickListener(new SplashStartClickListener(this));
    this.stopped = false;

    // Started here, before onResume assigns shootingStar and shootingStarFrame, which the thread's
    // runnables use.
    animationThread = new ShootingStarThread(this);
    animationThread.start();

    final SharedPreferences preferences = this.getSharedPreferences(this.getString(R.string.prefs), Context.MODE_PRIVATE);
    // Defaults to true, so with no stored preference SplashWaitTask routes to the tutorial.
    this.showTutorial = preferences.getBoolean(this.getString(R.string.prefs_startWithTutorial), true);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    this.fastForward();
  }

  /**
   * Ends the star loop and cancels the pending tasks, so neither task acts after a tap or a pause.
   */
  final void fastForward()
  {
    // cancel(true) interrupts a running doInBackground, and a cancelled AsyncTask calls
    // onCancelled instead of onPostExecute.
    this.stopped = true;

    if (waitTask != null)
    {
      waitTask.cancel(true);
    }

    if (this.preloadTask != null)
    {
      this.preloadTask.cancel(true);
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();

    this.screenView = this.findViewById(R.id.screen);
    this.screenView.getViewTreeObserver().addOnGlobalLayoutListener(new SplashLayoutListener(this));

    this.shootingStar = (ImageView)this.findViewById(R.id.intro_shootingstar);
    // Decoded on every resume; ShootingStarRunnable makes a rotated copy of it for each star.
    this.shootingStarFrame = BitmapFactory.decodeResource(this.getResources(), R.drawable.intro_shootingstar_frame2x);

    this.preloadTask = new SplashPreloadTask(this);
    this.preloadTask.execute(new Void[0]);

    this.waitTask = new SplashWaitTask(this);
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
