/*
 * Drives the particles seek bar on the settings screen. While the bar is dragged, it only shows
 * the progress as a percentage. On release it maps the progress into StrokeConfig.particles and
 * restarts the stardust preview with the new value.
 */
package com.lh.wunschhimmel;

import android.widget.SeekBar;

import unnamed.PickerConfig;

final class ParticlesSeekListener implements SeekBar.OnSeekBarChangeListener {

	final SettingsActivity activity;

	ParticlesSeekListener(final SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		activity.particlesValue.setText(seekBar.getProgress() + "%");
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar arg0) {
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {
		// Maps progress 0..100 linearly from minParticles to maxParticles. 0 gives minParticles,
		// 100 gives maxParticles, and 50 gives the midpoint.
		StrokeConfig.particles = (PickerConfig.maxParticles-PickerConfig.minParticles)*seekBar.getProgress()/100f + PickerConfig.minParticles;
		// The preview is stopped and started again only after the value has been written.
		activity.stardustPreview.stopPreview();
		activity.stardustPreview.startPreview();
	}
}
