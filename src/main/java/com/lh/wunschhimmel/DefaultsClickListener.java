package com.lh.wunschhimmel;

import android.view.View;

final class DefaultsClickListener implements View.OnClickListener {

	final SettingsActivity activity;

	DefaultsClickListener(final SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View arg0) {
		// Puts the defaults back first, so the controls show them before the preview restarts.
		SettingsActivity.resetToDefaults(activity);
		activity.updateControls();
		activity.stardustPreview.stopPreview();
		activity.stardustPreview.startPreview();
	}
}
