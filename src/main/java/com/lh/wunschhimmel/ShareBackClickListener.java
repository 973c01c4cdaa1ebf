/*
 * Handles the share screen's back button, which always closes that screen. When the screen was
 * opened with the from-gallery extra, it first starts StardustActivity with CLEAR_TOP so the user
 * lands on the main screen.
 */
package com.lh.wunschhimmel;

import android.content.Intent;
import android.view.View;

final class ShareBackClickListener implements View.OnClickListener {

	final ShareModeChoiceActivity activity;

	ShareBackClickListener(final ShareModeChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if(activity.getIntent().hasExtra(activity.getString(R.string.extra_from_gallery))) {
			final Intent intent = new Intent(activity, StardustActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent); //back to main screen
		}
		activity.finish();
	}
}
