package com.lh.wunschhimmel;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final SettingsActivity activity;

	CancelClickListener(final SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View arg0) {
		// Restores the settings saved on entry and then closes the settings screen.
		SettingsActivity.restoreSaved(activity);
		activity.finish();
	}
}
