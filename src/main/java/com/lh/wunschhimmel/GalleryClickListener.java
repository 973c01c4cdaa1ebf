/*
 * Handles the gallery button by starting GalleryActivity from the main capture activity; the
 * stored activity is used only to build and launch that intent.
 */
package com.lh.wunschhimmel;

import android.content.Intent;
import android.view.View;

final class GalleryClickListener implements View.OnClickListener
{
  final StardustActivity activity;

  GalleryClickListener(final StardustActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(final View view)
  {
    final Intent showGalleryIntent = new Intent(activity, GalleryActivity.class);
    activity.startActivity(showGalleryIntent);
  }
}
