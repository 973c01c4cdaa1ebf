/*
 * Ends the tutorial. When it was opened from the splash, it commits false for the
 * startWithTutorial flag in the private preferences and opens StardustActivity as a new task. In
 * every case the tutorial activity is then finished.
 */
package com.lh.wunschhimmel.tutorial;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lh.wunschhimmel.R;
import com.lh.wunschhimmel.StardustActivity;

final class TutorialDoneClickListener implements View.OnClickListener {

    final TutorialActivity activity;

    TutorialDoneClickListener(final TutorialActivity activity) {
            this.activity = activity;
    }

    @Override
    public final void onClick(final View arg0) {
        if (activity.fromSplash) {
        	activity.getSharedPreferences(activity.getString(R.string.prefs), Activity.MODE_PRIVATE)
    		.edit().putBoolean(activity.getString(R.string.prefs_startWithTutorial), false).commit();
    		
    		final Intent intent = new Intent(activity, StardustActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		activity.startActivity(intent);
        }
        
        activity.finish();
    }
}
