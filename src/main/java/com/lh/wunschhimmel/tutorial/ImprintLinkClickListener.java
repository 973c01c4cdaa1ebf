/*
 * Opens ImprintActivity when the imprint link on a tutorial page is tapped. The fragment starts
 * it, and the fragment's activity serves as the intent's context.
 */
package com.lh.wunschhimmel.tutorial;

import android.content.Intent;
import android.view.View;

import com.lh.wunschhimmel.ImprintActivity;

final class ImprintLinkClickListener implements View.OnClickListener {

    final TutorialPageFragment fragment;

    ImprintLinkClickListener(final TutorialPageFragment fragment) {
    	this.fragment = fragment;
    }

	@Override
    public final void onClick(final View v) {
        final Intent intent = new Intent(fragment.getActivity(),ImprintActivity.class);
        fragment.startActivity(intent);
    }
}
