package com.lh.wunschhimmel;

import android.view.View;

final class SettingsCloseClickListener implements View.OnClickListener {

	final SettingsActivity activity;

	SettingsCloseClickListener(final SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View arg0) {
		// Closes the screen; the values set here stay in use.
		activity.finish();
	}
}
