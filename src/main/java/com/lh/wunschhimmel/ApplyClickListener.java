package com.lh.wunschhimmel;

import android.view.View;

final class ApplyClickListener implements View.OnClickListener {

	final SettingsActivity activity;

	ApplyClickListener(final SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View arg0) {
		// Saves first, so the controls are updated from the saved state before the preview
		// restarts.
		activity.saveSettings();
		activity.updateControls();
		activity.stardustPreview.stopPreview();
		activity.stardustPreview.startPreview();
	}
}
