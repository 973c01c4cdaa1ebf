/*
 * Handles the email share button. It first logs a Flurry event. If the share screen holds an image
 * file, it builds a send intent carrying a subject, body text and that file as a stream. It then
 * lets the user pick the app through a chooser.
 */
package com.lh.wunschhimmel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.flurry.android.FlurryAgent;

final class EmailShareClickListener implements View.OnClickListener {

	final ShareModeChoiceActivity activity;

	EmailShareClickListener(final ShareModeChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		FlurryAgent.logEvent(activity.getString(R.string.flurry_share_email));
		// With no image file, only the event is logged and nothing is sent.
		if (activity.imageFile != null) {
			final Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_default_email_subject));
			emailIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_default_email_body));
			final Uri uri = Uri.fromFile(activity.imageFile);
			emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
			emailIntent.setType("image/jpg");
			final String chooserTitle = activity.getString(R.string.email_intent_chooser_title);
			activity.startActivity(Intent.createChooser(emailIntent, chooserTitle));
		}
	}
}
