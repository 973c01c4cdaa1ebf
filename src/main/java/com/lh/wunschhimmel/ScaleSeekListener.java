package com.lh.wunschhimmel;

import android.widget.SeekBar;

import unnamed.PickerConfig;

final class ScaleSeekListener implements SeekBar.OnSeekBarChangeListener {

	final SettingsActivity activity;

	ScaleSeekListener(final SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		// Only updates the percent label while dragging. The stored value changes on release.
		final int curProg = seekBar.getProgress();
		final String tmpString = "" + curProg + "%";
		activity.tailValue.setText(tmpString);
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar arg0) {
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {
		// Maps progress 0..100 linearly from trackWidth to ringScale. 0 gives trackWidth, 100
		// gives ringScale, and 50 gives the midpoint.
		final float tmp=(PickerConfig.ringScale-PickerConfig.trackWidth)*seekBar.getProgress()/100f + PickerConfig.trackWidth;
		StrokeConfig.timeStep = tmp;
		// The preview is stopped and started again after the new value is stored.
		activity.stardustPreview.stopPreview();
		activity.stardustPreview.startPreview();
		SettingsActivity.logSettings();
	}
}
