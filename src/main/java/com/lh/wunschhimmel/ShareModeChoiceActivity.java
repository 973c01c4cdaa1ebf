/*
 * Previews one saved image passed by path in the intent and offers two actions in the bottom bar:
 * the middle button goes back and the right button shares by email, while the left button stays
 * hidden. When the intent carries the from-gallery extra, the title and text switch to their
 * gallery variants. The Facebook progress view is hidden on each start and stop, and analytics
 * sessions open and close with those calls.
 */
package com.lh.wunschhimmel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.lh.wunschhimmel.ui.BottomButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ShareTarget;

public class ShareModeChoiceActivity extends FragmentActivity {
	private static String TAG = "ShareAcitivity";
	private BottomButton leftButton;
	private BottomButton middleButton;
	private BottomButton rightButton;
	private List buttonListeners;	
	private Bitmap image;
	File imageFile;
	private boolean facebookPending = false;
	private boolean emailPending = false;

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharemode_choice);
		this.leftButton = (BottomButton)this.findViewById(R.id.left_bottom_button);
		this.middleButton = (BottomButton)this.findViewById(R.id.middle_bottom_button);
		this.rightButton = (BottomButton)this.findViewById(R.id.right_bottom_button);

		// initialise button listeners
		this.buttonListeners = new ArrayList(ShareTarget.values().length);
		// add(index, element) needs each index to be at most the list size, so NEUESBILD's ordinal
		// must be 0 and EMAIL's 1 for these two calls to succeed.
		this.buttonListeners.add(ShareTarget.NEUESBILD.ordinal(), new ShareBackClickListener(this));
		this.buttonListeners.add(ShareTarget.EMAIL.ordinal(), new EmailShareClickListener(this));

		// retrieve image parameters from extras
		String pathName = this.getIntent().getStringExtra(getString(R.string.extra_selected_image));
		// Without the extra, imageFile and image stay null and the image view is given a null
		// bitmap.
		if (null != pathName) {
			imageFile = new File(pathName);			
		}
		if (null != imageFile) {
			image = BitmapFactory.decodeFile(imageFile.getPath());
		}
		((ImageView)findViewById(R.id.share_image)).setImageBitmap(image);
		Typeface light = Typeface.createFromAsset(getAssets(), "fonts/HelveticaDLHCGH-Light.ttf");
		((TextView)findViewById(R.id.share_text)).setTypeface(light);
		((TextView)findViewById(R.id.share_title)).setTypeface(light);
		
		// "load" from gallery passed in extra
		if (this.getIntent().hasExtra(getString(R.string.extra_from_gallery))) {
			((TextView)findViewById(R.id.share_text)).setText(R.string.share_text_from_gallery);
			((TextView)findViewById(R.id.share_title)).setText(R.string.share_title_from_gallery);
		}
		
		// button configuration
		ShareTarget leftAction = ShareTarget.EMAIL;
		// No left action is set; the left button is hidden below regardless.
		ShareTarget middleAction = ShareTarget.NEUESBILD;

		// actually configure buttons
		this.leftButton.setVisibility(View.INVISIBLE);
		// The left separator is shown even though the left button is hidden; it is hidden again
		// only when there is no middle action.
		findViewById(R.id.left_bottom_seperator).setVisibility(View.VISIBLE);
		if (null != middleAction) {
			String value = this.getResources().getStringArray(R.array.preview_buttons)[middleAction
					.ordinal()];
			this.middleButton.setText(value);
			this.middleButton.setOnClickListener((View.OnClickListener)this.buttonListeners
					.get(middleAction.ordinal()));
			this.middleButton.setVisibility(View.VISIBLE);			
		} else {
			this.middleButton.setVisibility(View.INVISIBLE);
			findViewById(R.id.left_bottom_seperator).setVisibility(View.INVISIBLE);
		}
		// leftAction (EMAIL) is placed on the right button; its label is read from preview_buttons
		// at its ordinal, so that array must follow ShareTarget order.
		if (null != leftAction) {
			String value = this.getResources().getStringArray(R.array.preview_buttons)[leftAction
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
	}	

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, getString(R.string.flurry_key));
		// Cleared whenever the activity comes back on screen or leaves it, so a progress indicator
		// left visible earlier does not persist.
		findViewById(R.id.share_facebook_progress).setVisibility(View.GONE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		findViewById(R.id.share_facebook_progress).setVisibility(View.GONE);
	}
}
