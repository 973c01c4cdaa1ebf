/*
 * Hosts the tutorial: a view pager with one fragment per TutorialPage and a circle indicator. The
 * bottom bar shows only the right button, labelled and wired to finish the tutorial. The activity
 * records whether it was opened from the splash, which TutorialDoneClickListener reads. It loads
 * page backgrounds on request from its fragments through ImageLoadTask. Flurry sessions open in
 * onStart and close in onStop.
 */
package com.lh.wunschhimmel.tutorial;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.lh.wunschhimmel.R;
import com.lh.wunschhimmel.ui.BottomButton;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.HelpAction;
import unnamed.ImageLoadTask;

public class TutorialActivity extends FragmentActivity {

	TutorialPagerAdapter pagerAdapter;
	ViewPager pager;
	PageIndicator pageIndicator;
	private BottomButton leftButton;
	private BottomButton middleButton;
	private BottomButton rightButton;
	private List<TutorialPageFragment> pages;

	/**
	 * Set from the splash extra in onCreate; it decides whether finishing the tutorial also opens
	 * the main screen.
	 */
	boolean fromSplash = false;

	/**
	 * Called by each page fragment in onResume, so a background loads again after onPause released
	 * it.
	 */
	public final void loadBackground(final int image, final ImageView view) {
		new ImageLoadTask(view, this.getApplicationContext()).execute(new Integer[] {image});
	}
	private List<View.OnClickListener> buttonListeners;

	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tutorial);

        fromSplash = getIntent().getBooleanExtra("TODO-FROM-SPLASH", false);
		final int numButtons = HelpAction.values().length;
		//create button listeners
		buttonListeners = new ArrayList<View.OnClickListener>(numButtons);
        // The list is indexed by HelpAction ordinal. Adding at that ordinal into the empty list
        // works only while HILFEBEENDEN's ordinal is 0, since add at an index beyond the size
        // throws IndexOutOfBoundsException.
        buttonListeners.add(HelpAction.HILFEBEENDEN.ordinal(), new TutorialDoneClickListener(this));

		leftButton = (BottomButton) findViewById(R.id.left_bottom_button);
		middleButton = (BottomButton) findViewById(R.id.middle_bottom_button);
		rightButton = (BottomButton) findViewById(R.id.right_bottom_button);
		final HelpAction action = HelpAction.HILFEBEENDEN;
		leftButton.setVisibility(View.INVISIBLE);
		middleButton.setVisibility(View.INVISIBLE);
		findViewById(R.id.left_bottom_seperator).setVisibility(View.INVISIBLE);
		if (action != null) {
			// The label comes from the tutorial_buttons array at the action's ordinal, so that
			// array must follow HelpAction order.
			final String buttonText = getResources().getStringArray(R.array.tutorial_buttons)[action.ordinal()];
			rightButton.setText(buttonText);
			rightButton.setOnClickListener(buttonListeners.get(action.ordinal()));
			rightButton.setVisibility(View.VISIBLE);
			findViewById(R.id.right_bottom_seperator).setVisibility(View.VISIBLE);
		}
		else {
			rightButton.setVisibility(View.INVISIBLE);
			findViewById(R.id.right_bottom_seperator).setVisibility(View.INVISIBLE);
		}


		// One pager page per TutorialPage constant, which gives four pages.
		pagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager(), TutorialPage.values().length);
		pager = (ViewPager)findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);

		final CirclePageIndicator indicator = (CirclePageIndicator)findViewById(R.id.indicator);
		pageIndicator = indicator;
		indicator.setViewPager(pager);
		indicator.setBackgroundColor(Color.TRANSPARENT);
		indicator.a();
		indicator.b();
		indicator.d();
		indicator.c();
		pages = new ArrayList<TutorialPageFragment>();
	}

	@Override//needed to start flurry
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, getString(R.string.flurry_key));
	}

	@Override//needed to stop flurry
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
