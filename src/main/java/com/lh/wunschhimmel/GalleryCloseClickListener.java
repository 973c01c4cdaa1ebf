/*
 * Click handler that closes the gallery screen by finishing the GalleryActivity it was given.
 */
package com.lh.wunschhimmel;

import android.view.View;

final class GalleryCloseClickListener implements View.OnClickListener {
      final GalleryActivity activity;

      GalleryCloseClickListener(GalleryActivity activity) {
            this.activity = activity;
      }

      @Override
      public final void onClick(View v) {
            this.activity.finish();
      }
}
