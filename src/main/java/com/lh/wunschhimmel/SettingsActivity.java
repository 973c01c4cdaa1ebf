package com.lh.wunschhimmel;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.lh.wunschhimmel.ui.BottomButton;
import com.lh.wunschhimmel.ui.ColorPickerWheel;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogChoice;
import unnamed.DisplayUtils;
import unnamed.PickerConfig;

/**
 * Edits the static StrokeConfig values through a color wheel and three sliders. The values
 * captured in onStart allow going back to the state on entry.
 */
public class SettingsActivity extends Activity {
	private SeekBar tailSlider, headSlider, particlesSlider;
	private BottomButton leftButton;
	private BottomButton middleButton;
	private BottomButton rightButton;
	private List buttonListeners;
	private ColorPickerWheel colorPicker;
	StardustView stardustPreview;
	TextView headValue, tailValue, particlesValue;
	double savedTail, savedHead, savedParticles;
	int savedColor, savedSecondaryColor;

	/**
	 * Updates the color picker, the sliders and their labels from the current configuration.
	 */
	final void updateControls() {
		// If color is not in wheelColors, selected ends equal to wheelColors.length, and that
		// value is passed to select.
		int selected = 0;
		for (; selected < PickerConfig.wheelColors.length; selected++) {
			if (PickerConfig.wheelColors[selected] == StrokeConfig.color) {
				break;
			}
		}
		colorPicker.select(selected);

		// Maps tail linearly from the range minTail..maxTail onto 0 to 100. Example: with
		// bounds 1 and 3, a tail of 2 gives 50. The cast truncates, so 49.9 becomes 49, and
		// values outside the range fall outside 0 to 100.
		int actual = (int)(100 * (StrokeConfig.tail - PickerConfig.minTail) / (PickerConfig.maxTail - PickerConfig.minTail));
		tailSlider.setProgress(actual);
		tailValue.setText(actual + "%");

		// Same mapping for head between minHead and maxHead.
		int actualHead = (int)(100 * (StrokeConfig.head - PickerConfig.minHead) / (PickerConfig.maxHead - PickerConfig.minHead));
		headSlider.setProgress(actualHead);
		headValue.setText(actualHead + "%");

		// Same mapping for particles between minParticles and maxParticles.
		int actualParticles = (int)(100 * (StrokeConfig.particles - PickerConfig.minParticles) / (PickerConfig.maxParticles - PickerConfig.minParticles));
		particlesSlider.setProgress(actualParticles);
		particlesValue.setText(actualParticles + "%");
	}

	/**
	 * Sets the stroke configuration back to its default values.
	 */
	static void resetToDefaults(SettingsActivity activity) {
		// Writes the defaults, the values StardustActivity starts with, straight into StrokeConfig;
		// the sliders and wheel are not refreshed here. maxPoints becomes half the screen width,
		// so 800 gives 400.
		StrokeConfig.tail = PickerConfig.defaultTail;
		StrokeConfig.head = PickerConfig.defaultHead;
		StrokeConfig.particles = PickerConfig.defaultParticles;
		StrokeConfig.color = PickerConfig.wheelColors[PickerConfig.defaultColorIndex];
		StrokeConfig.secondaryColor = PickerConfig.wheelColors[PickerConfig.defaultSecondaryColorIndex];
		StrokeConfig.maxPoints = DisplayUtils.getScreenWidth(activity) / 2;
	}

	/**
	 * Restores the configuration that was saved when the activity was started.
	 */
	static void restoreSaved(SettingsActivity activity) {
		// Only the five values captured in onStart are restored; maxPoints keeps its current value.
		StrokeConfig.tail = activity.savedTail;
		StrokeConfig.head = activity.savedHead;
		StrokeConfig.particles = activity.savedParticles;
		StrokeConfig.color = activity.savedColor;
		StrokeConfig.secondaryColor = activity.savedSecondaryColor;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		Typeface normal = Typeface.createFromAsset(getAssets(), "fonts/HelveticaDLHCGH-Roman.ttf");
		// The list maps each DialogChoice ordinal to its listener. Insertion order must keep every
		// ordinal within ArrayList.add's index bounds.
		this.buttonListeners = new ArrayList(DialogChoice.values().length);
		this.buttonListeners.add(DialogChoice.RUECKSETZEN.ordinal(), new DefaultsClickListener(
				this));
		this.buttonListeners.add(DialogChoice.ABBRECHEN.ordinal(), new CancelClickListener(
				this));
		this.buttonListeners.add(DialogChoice.OK.ordinal(), new SettingsCloseClickListener(this));
		this.leftButton = (BottomButton)this.findViewById(R.id.left_bottom_button);
		this.middleButton = (BottomButton)this.findViewById(R.id.middle_bottom_button);
		this.rightButton = (BottomButton)this.findViewById(R.id.right_bottom_button);

		DialogChoice leftAction = DialogChoice.OK;
		DialogChoice middleAction = DialogChoice.ABBRECHEN;
		DialogChoice rightAction = DialogChoice.RUECKSETZEN;

		// actually configure buttons
		if (null != rightAction) {
			String value = this.getResources().getStringArray(R.array.settings_buttons)[rightAction
					.ordinal()];
			this.leftButton.setText(value);
			this.leftButton.setVisibility(View.VISIBLE);
			this.leftButton.setOnClickListener((View.OnClickListener)this.buttonListeners.get(rightAction
					.ordinal()));
		} else {
			this.leftButton.setVisibility(View.INVISIBLE);
		}
		if (null != middleAction) {
			String value = this.getResources().getStringArray(R.array.settings_buttons)[middleAction
					.ordinal()];
			this.middleButton.setText(value);
			this.middleButton.setOnClickListener((View.OnClickListener)this.buttonListeners
					.get(middleAction.ordinal()));
			this.middleButton.setVisibility(View.VISIBLE);
			findViewById(R.id.left_bottom_seperator).setVisibility(View.VISIBLE);
		} else {
			this.middleButton.setVisibility(View.INVISIBLE);
			findViewById(R.id.left_bottom_seperator).setVisibility(View.INVISIBLE);
		}
		if (null != leftAction) {
			String value = this.getResources().getStringArray(R.array.settings_buttons)[leftAction
					.ordinal()];
			this.rightButton.setText(value);
			this.rightButton.setOnClickListener((View.OnClickListener)this.buttonListeners.get(leftAction
					.ordinal()));
			this.rightButton.setVisibility(View.VISIBLE);
			findViewById(R.id.right_bottom_seperator).setVisibility(View.VISIBLE);
		} else {
			this.rightButton.setVisibility(View.INVISIBLE);
			findViewById(R.id.right_bottom_seperator).setVisibility(View.INVISIBLE);
		}


		// initialise UI controls
		// title labels
		((TextView)findViewById(R.id.settings_tail_title)).setTypeface(normal);
		((TextView)findViewById(R.id.settings_head_title)).setTypeface(normal);
		((TextView)findViewById(R.id.settings_particles_title)).setTypeface(normal);

		// drawing view
		this.stardustPreview = (StardustView)findViewById(R.id.settings_stardust_preview);
		this.stardustPreview.resetRenderer();
		this.stardustPreview.setEnabled(false);
		this.colorPicker = (ColorPickerWheel)findViewById(R.id.settings_colorpicker);

		// tail slider
		this.tailValue = (TextView)findViewById(R.id.settings_tail_actual);
		this.tailValue.setTypeface(normal);
		this.tailSlider = (SeekBar)findViewById(R.id.settings_tail_slider);
		this.tailSlider.setOnSeekBarChangeListener(new TailSeekListener(this));

		// head slider
		this.headValue = (TextView)findViewById(R.id.settings_head_actual);
		this.headValue.setTypeface(normal);
		this.headSlider = (SeekBar)findViewById(R.id.settings_head_slider);
		this.headSlider.setOnSeekBarChangeListener(new HeadSeekListener(this));

		// particle slider
		this.particlesValue = (TextView)findViewById(R.id.settings_particles_actual);
		this.particlesValue.setTypeface(normal);
		this.particlesSlider = (SeekBar)findViewById(R.id.settings_particles_slider);
		this.particlesSlider.setOnSeekBarChangeListener(new ParticlesSeekListener(this));

		this.colorPicker.setListener(new ColorSelectListener(this));
		// Called after the seek listeners are attached. SeekBar.setProgress reports changes to
		// them with fromUser set to false.
		this.updateControls();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The snapshot is retaken on every start, so restoreSaved returns to the state as of the
		// latest start, not the first one.
		this.savedTail = StrokeConfig.tail;
		this.savedHead = StrokeConfig.head;
		this.savedParticles = StrokeConfig.particles;
		this.savedColor = StrokeConfig.color;
		this.savedSecondaryColor = StrokeConfig.secondaryColor;

		FlurryAgent.onStartSession(this, getString(R.string.flurry_key));
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

}
