/*
 * Click handler that opens ShareModeChoiceActivity for the detail screen's current path.
 */
package com.lh.wunschhimmel;

import android.content.Intent;
import android.view.View;

final class ShareClickListener implements View.OnClickListener {
      final DetailActivity activity;

      ShareClickListener(DetailActivity activity) {
            this.activity = activity;
      }

      @Override
      public final void onClick(View v) {
            Intent intent = new Intent(this.activity, ShareModeChoiceActivity.class);
            intent.putExtra(this.activity.getString(R.string.extra_selected_image), this.activity.currentPath);
            // Adds the extra_from_gallery extra, whose value is the same resource string as its
            // key, so the receiving screen can check that it is present.
            intent.putExtra(this.activity.getString(R.string.extra_from_gallery), this.activity.getString(R.string.extra_from_gallery));
            this.activity.startActivity(intent);
      }
}
