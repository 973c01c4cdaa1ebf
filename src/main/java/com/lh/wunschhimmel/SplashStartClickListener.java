/*
 * Handles the splash start button. It fast-forwards the splash, then opens either the tutorial,
 * marked as coming from the splash, or StardustActivity. The splash screen is finished in both
 * cases.
 */
package com.lh.wunschhimmel;

import android.content.Intent;
import android.view.View;

import com.lh.wunschhimmel.tutorial.TutorialActivity;

final class SplashStartClickListener implements View.OnClickListener {

	final SplashActivity activity;

	SplashStartClickListener(final SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View arg0) {
        activity.fastForward();
        if (activity.showTutorial) {
            final Intent tutIntent = new Intent(activity, TutorialActivity.class);
            // TutorialActivity reads this same key into fromSplash.
            tutIntent.putExtra("TODO-FROM-SPLASH", true);
            
            // The animation thread is interrupted only on the tutorial path.
            activity.animationThread.interrupt();
            activity.startActivity(tutIntent);
            activity.finish();
        }
        else {
            final Intent intent = new Intent(activity, StardustActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
	}
}
