/*
 * Keeps the imprint page inside the activity's web view and hides the progress view once a page
 * finishes loading. Any other URL is handed to an outside app through a view intent.
 */
package com.lh.wunschhimmel;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ImprintWebViewClient extends WebViewClient {

	final ImprintActivity activity;
	
	ImprintWebViewClient(ImprintActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

        if (activity.progressView != null)
        	activity.progressView.setVisibility(View.GONE);
	}

	@Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		final boolean handled;
		// Matching is by prefix, so any URL starting with the imprint address, with a query for
		// example, stays in the web view.
		if (url.startsWith("http://mobile.airline.example/hpg/imprint.jsp"))
			handled = false;
		else {
			final Uri uri = Uri.parse(url);
			final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent );
			handled = true;
		}
		return handled;
	}
}
