/*
 * Shows one gallery image full screen with its position and file time, lets the user step through
 * the directory with wrap-around, and toggles the bars when the image is tapped. onCreate wires
 * the bottom buttons and views, reads the selected path from the intent, then calls showImage.
 * showImage rebuilds previousPath, nextPath and imageCount from a fresh directory listing, and
 * toggleControls relies on the imageCount from the last such call.
 */
package com.lh.wunschhimmel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.lh.wunschhimmel.ui.BottomButton;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.ImageAction;

public class DetailActivity extends Activity {
	private static String TAG = "DetailActivity";
	private TextView idText;
	private TextView dateTimeText;
	private ImageView imageView;
	File currentFile;
	/**
	 * Count of files JpegDetailFilter accepted in the last listing; toggleControls only shows the
	 * step buttons when it is above one.
	 */
	private int imageCount;
	private BottomButton leftButton;
	private BottomButton middleButton;
	private BottomButton rightButton;
	/**
	 * Listeners sit at the index of their ImageAction ordinal, so one ordinal picks both a
	 * listener and its label.
	 */
	private List buttonListeners;
	/**
	 * Path of the shown image; showImage derives previousPath and nextPath from its neighbours in
	 * the listing. These fields are package-private, so other classes in this package can reach
	 * them.
	 */
	String currentPath;
	String previousPath;
	String nextPath;

	/**
	 * Rebuilds the navigation state for currentPath. It lists the gallery directory through
	 * JpegDetailFilter, finds the current file's position and sets previousPath and nextPath.
	 * Example: with 5 files and the third selected, previous is index 1 and next is index 3.
	 */
	final void showImage() {
		currentFile = new File(currentPath);
		List imageFiles = Arrays.asList((new File(Environment.getExternalStorageDirectory(),
				getString(R.string.gallery_dir))).listFiles(new JpegDetailFilter(this)));
		imageCount = imageFiles.size();
		int selectedIndex = imageFiles.indexOf(currentFile);
		// Wrap-around: with 5 files and index 0, previous is index 4 and next is index 1; with a
		// single file both point to that file itself.
		if (selectedIndex == 0) {
			previousPath = ((File)imageFiles.get(imageCount - 1)).getPath();
		} else {
			previousPath = ((File)imageFiles.get(selectedIndex - 1)).getPath();
		}
		// The last file's next is the first file.
		if (selectedIndex == imageCount - 1) {
			nextPath = ((File)imageFiles.get(0)).getPath();
		} else {
			nextPath = ((File)imageFiles.get(selectedIndex + 1)).getPath();
		}
		// get date/time from file
		long lastmod = currentFile.lastModified();
		String lastModString = null;
		Date lastModDate = new Date(lastmod);
		Calendar cal = Calendar.getInstance();
		cal.setTime(lastModDate);
		// kk prints hours 1 to 24, so just after midnight shows as 24; yyy prints the full year,
		// as any letter count other than two does.
		SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyy  |  kk:mm");
		lastModString = sdf.format(lastModDate);
		// set up head/date texts
		idText.setText((selectedIndex + 1)+ "  / " + imageCount);
		dateTimeText.setText(lastModString);
		// Only hides the step buttons; showing them again is left to toggleControls.
		if (!(imageCount >= 2)) {
			findViewById(R.id.details_btn_prev).setVisibility(View.GONE);
			findViewById(R.id.details_btn_next).setVisibility(View.GONE);
		}
		// load bitmap and show it on screen
		final Bitmap bitmap = BitmapFactory.decodeFile(currentFile.getPath());
		imageView.setImageBitmap(bitmap);
	}

	/**
	 * Flips the top and bottom bars. The step buttons flip too when imageCount is above one;
	 * otherwise they are forced to gone.
	 */
	protected final void toggleControls() {
		View top = findViewById(R.id.top_bar);
		View bottom = findViewById(R.id.bottom_bar);
		top.setVisibility(top.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		bottom.setVisibility(bottom.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		View previousButton = findViewById(R.id.details_btn_prev);
		View nextButton = findViewById(R.id.details_btn_next);
		if (imageCount > 1) {
			previousButton.setVisibility(previousButton.getVisibility() == View.VISIBLE ? View.GONE
					: View.VISIBLE);
			nextButton.setVisibility(nextButton.getVisibility() == View.VISIBLE ? View.GONE
					: View.VISIBLE);
		} else {
			previousButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
		}

	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or each lookup returns null.
		this.setContentView(R.layout.details);
		leftButton = (BottomButton)this.findViewById(R.id.left_bottom_button);
		middleButton = (BottomButton)this.findViewById(R.id.middle_bottom_button);
		rightButton = (BottomButton)this.findViewById(R.id.right_bottom_button);

		// initialise button listeners
		this.buttonListeners = new ArrayList(ImageAction.values().length);
		this.buttonListeners.add(ImageAction.TEILEN.ordinal(), new ShareClickListener(this));
		this.buttonListeners.add(ImageAction.LOESCHEN.ordinal(),
				new DeleteClickListener(this));
		this.buttonListeners.add(ImageAction.ZURUECK.ordinal(), new CloseClickListener(this));

		// button configuration
		ImageAction leftAction = ImageAction.TEILEN;
		ImageAction middleAction = ImageAction.LOESCHEN;
		ImageAction rightAction = ImageAction.ZURUECK;

		// actually configure buttons
		if (null != rightAction) {
			String value = this.getResources().getStringArray(R.array.detail_buttons)[rightAction
					.ordinal()];
			this.leftButton.setText(value);
			this.leftButton.setVisibility(View.VISIBLE);
			this.leftButton.setOnClickListener((View.OnClickListener)this.buttonListeners.get(rightAction
					.ordinal()));
		} else {
			this.leftButton.setVisibility(View.INVISIBLE);
		}
		if (null != middleAction) {
			String value = this.getResources().getStringArray(R.array.detail_buttons)[middleAction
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
			String value = this.getResources().getStringArray(R.array.detail_buttons)[leftAction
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

		// get path to image that was selected in gallery
		currentPath = getIntent().getStringExtra(getString(R.string.extra_selected_image));

		// initialise UI controls
		Button nextButton = (Button)findViewById(R.id.details_btn_next);
		nextButton.setOnClickListener(new ShowNextClickListener(this));
		Button previousButton = (Button)findViewById(R.id.details_btn_prev);
		previousButton.setOnClickListener(new ShowPreviousClickListener(this));
		// Assigned before showImage because it writes to idText, dateTimeText and imageView.
		idText = (TextView)findViewById(R.id.detail_text_id);
		dateTimeText = (TextView)findViewById(R.id.detail_text_datetime);
		Typeface normal = Typeface.createFromAsset(getAssets(), "fonts/HelveticaDLHCGH-Roman.ttf");
		Typeface light = Typeface.createFromAsset(getAssets(), "fonts/HelveticaDLHCGH-Light.ttf");
		this.idText.setTypeface(normal);
		this.dateTimeText.setTypeface(light);
		imageView = (ImageView)this.findViewById(R.id.image);
		imageView.setOnClickListener(new ToggleControlsClickListener(this));

		// Runs last, once every view and currentPath it uses is set.
		showImage();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each onStart opens an analytics session that the matching onStop closes.
		FlurryAgent.onStartSession(this, getString(R.string.flurry_key));
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
