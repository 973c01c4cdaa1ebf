/*
 * Tests that the imprint screen loads its URL in a WebView with JavaScript on and shows a progress
 * view until the page finishes. It also checks that the imprint URL stays inside the WebView and
 * that any other link goes out as an ACTION_VIEW intent.
 */
package com.lh.wunschhimmel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** There is no network here: the test plays the WebView's part by calling its client. */
@RunWith(RobolectricTestRunner.class)
public class ImprintActivityTest {

    @Test
    public void loadsImprintWithProgressUntilFinishedAndHandsOtherLinksOn() {
        ImprintActivity activity = Robolectric.buildActivity(ImprintActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        String imprint = activity.getString(R.string.imprint_url);
        assertEquals(imprint, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(View.VISIBLE, activity.progressView.getVisibility());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Returning false leaves the imprint URL to the WebView itself, and no activity is
        // started.
        assertFalse(client.shouldOverrideUrlLoading(webView, imprint));
        assertNull(shadowOf(activity).getNextStartedActivity());
        client.onPageFinished(webView, imprint);
        // onPageFinished is the call that hides the progress view.
        assertEquals(View.GONE, activity.progressView.getVisibility());

        // Any other URL is claimed with true and sent out as an ACTION_VIEW intent that carries
        // that URL as its data.
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://other.example/page"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://other.example/page", view.getDataString());
    }
}
