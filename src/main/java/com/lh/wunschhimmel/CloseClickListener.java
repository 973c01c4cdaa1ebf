/*
 * Click handler that closes the detail screen by finishing the DetailActivity it was built with.
 */
package com.lh.wunschhimmel;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
      final DetailActivity activity;

      CloseClickListener(DetailActivity activity) {
            this.activity = activity;
      }

      @Override
      public final void onClick(View v) {
            this.activity.finish();
      }
}
