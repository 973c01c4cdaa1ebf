/*
 * Loads the page named by the imprint_url string resource into a WebView with JavaScript enabled,
 * routing page events to ImprintWebViewClient and showing a progress view once loading starts.
 */
package com.lh.wunschhimmel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class ImprintActivity extends Activity {
	private WebView webView;
	private String url;
	View progressView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.imprint);
		webView = (WebView)findViewById(R.id.webview);
		progressView = findViewById(R.id.imprint_progress);
		url = getString(R.string.imprint_url);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new ImprintWebViewClient(this));
		webView.loadUrl(url);
		progressView.setVisibility(View.VISIBLE);
	}

}
