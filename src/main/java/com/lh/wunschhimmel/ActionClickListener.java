package com.lh.wunschhimmel;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
      final DetailActivity activity;

      ActionClickListener(DetailActivity activity) {
            this.activity = activity;
      }

      /**
       * Any click toggles the detail controls.
       */
      @Override
      public final void onClick(View v) {
            this.activity.toggleControls();
      }
}
