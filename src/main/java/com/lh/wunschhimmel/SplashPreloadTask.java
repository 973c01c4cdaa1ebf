/*
 * Holds the splash preroll for 2.5 seconds on a background thread. Afterwards, on the UI thread,
 * it hides the preroll background and logo and starts the activity's waitTask. The two tasks
 * therefore run one after the other.
 */
package com.lh.wunschhimmel;

import android.os.AsyncTask;
import android.view.View;

final class SplashPreloadTask extends AsyncTask<Object, Integer, Void> {

	final SplashActivity activity;
	
	SplashPreloadTask(final SplashActivity activity) {
		this.activity = activity;
	}
	// Keeps the preroll visible for a fixed time
	private static Void preload() {
		try {
			Thread.sleep(2500);
		}
		catch (final InterruptedException e) {
			// interruption only ends the wait early
		}
		return null;
	}

	@Override
	protected final Void doInBackground(final Object... arg0) {
		return preload();
	}
	
	@Override
	protected final void onPostExecute(final Void result) {
		super.onPostExecute(result);
		
		activity.findViewById(R.id.intro_preroll_bg).setVisibility(View.GONE);
        activity.findViewById(R.id.intro_preroll_logo).setVisibility(View.GONE);
        // An AsyncTask can run only once, so waitTask must not have been executed before this
        // point.
        activity.waitTask.execute();
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
