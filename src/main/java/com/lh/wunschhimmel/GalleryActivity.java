package com.lh.wunschhimmel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import com.flurry.android.FlurryAgent;
import com.lh.wunschhimmel.ui.BottomButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.NewImageAction;

/**
 * Grid of the images in the gallery directory on external storage. It is rebuilt on every resume,
 * so files added or removed elsewhere show up on return.
 */
public class GalleryActivity extends Activity {
	List imageFiles;
	private GridView gridView = null;
	private static String TAG = "GalleryActivity";
	static Uri[] uris = null;
	private List buttonListeners;
	private BottomButton leftButton;
	private BottomButton middleButton;
	private BottomButton rightButton;
	ProgressDialog progressDialog = null;
	
	/**
	 * Decodes the image at the given path, downsampled by a power of two towards a size of
	 * about 100 pixels.
	 * 
	 * @param pathName
	 *            path of the image file
	 * @return the decoded bitmap
	 */
	public static Bitmap decodeSampledBitmap(String pathName) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only reads the dimensions into options; no pixels are decoded.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);
		// The side farther from 100 px decides the sample size.
		Boolean scaleByHeight = Math.abs(options.outHeight - /* reqHeight */100) >= Math
				.abs(options.outWidth - /* reqWidth */100);
		// Only sample down when width*height*2 reaches 16384. For example, 90×90 gives 16200 and
		// is decoded at full size.
		if (options.outHeight * options.outWidth * 2 >= 16384) {
			// Integer division happens before the logarithm, and the result is rounded down to a
			// power of two. For 3000×2000, width wins: 3000/100 = 30, log2 is about 4.9, so
			// inSampleSize is 16 and the result is about 188×125. A side under 100 px gives 0, log
			// gives negative infinity, and pow returns 0.
			double sampleSize = scaleByHeight ? options.outHeight / 100
					: options.outWidth / 100;
			options.inSampleSize = (int)Math.pow(2d, Math.floor(Math.log(sampleSize)
					/ Math.log(2d)));
		}
		options.inJustDecodeBounds = false;
		options.inTempStorage = new byte[512];
		Bitmap output = BitmapFactory.decodeFile(pathName, options);
		return output;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.gallery);

		this.leftButton = (BottomButton)this.findViewById(R.id.left_bottom_button);
		this.middleButton = (BottomButton)this.findViewById(R.id.middle_bottom_button);
		this.rightButton = (BottomButton)this.findViewById(R.id.right_bottom_button);

		// initialise button listeners
		this.buttonListeners = new ArrayList(NewImageAction.values().length);
		this.buttonListeners.add(NewImageAction.NEUESBILD.ordinal(), new GalleryCloseClickListener(
				this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// initialise UI controls
		File galleryDir = new File(Environment.getExternalStorageDirectory(),
				getString(R.string.gallery_dir));
		// Create the directory on first run so that listing it has something to read.
		if (!galleryDir.exists()) {
			// create directory for app
			galleryDir.mkdirs();
		}
		// listFiles returns null if the directory cannot be read
		File[] files = galleryDir.listFiles(new JpegGalleryFilter(this));
		// imageFiles stays null when listing fails. The loader thread and the grid are only set up
		// when it is non-null.
		imageFiles = files != null ? Arrays.asList(files) : null;

		// button configuration
		NewImageAction rightAction = NewImageAction.NEUESBILD;

		// actually configure buttons
		if (null != rightAction) {
			String value = this.getResources().getStringArray(R.array.gallery_buttons)[rightAction
					.ordinal()];
			this.rightButton.setText(value);
			this.rightButton.setOnClickListener((View.OnClickListener)this.buttonListeners.get(rightAction
					.ordinal()));
			this.rightButton.setVisibility(View.VISIBLE);
			findViewById(R.id.right_bottom_seperator).setVisibility(View.VISIBLE);
		} else {
			this.rightButton.setVisibility(View.INVISIBLE);
			findViewById(R.id.right_bottom_seperator).setVisibility(View.INVISIBLE);
		}
		// This screen uses only the right button; the other two and the left separator stay
		// hidden.
		this.leftButton.setVisibility(View.INVISIBLE);
		this.middleButton.setVisibility(View.INVISIBLE);
		findViewById(R.id.left_bottom_seperator).setVisibility(View.INVISIBLE);

		// actually load files
		if (imageFiles != null) {
			// The dialog is shown before UriLoaderThread starts. The grid adapter is attached
			// once the thread has built the uris that it reads.
			progressDialog = new ProgressDialog(this);			
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setMessage(getResources().getString(R.string.pls_wait_txt));
			progressDialog.show();
			
			// load/reconstruct uri array in new thread
			UriLoaderThread loadingThread = new UriLoaderThread(this);
			loadingThread.start();
			try {
				loadingThread.join();
			} catch (InterruptedException e) {
			}
			
			gridView = (GridView)findViewById(R.id.gallery_grid);
			gridView.setAdapter(new GalleryAdapter(this, this));
			gridView.setOnItemClickListener(new GalleryItemClickListener(this));
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, getString(R.string.flurry_key));
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
