/*
 * Forwards a click to the toggleControls method of the DetailActivity it was built with; the
 * listener keeps no state beyond that reference.
 */
package com.lh.wunschhimmel;

import android.view.View;

final class ToggleControlsClickListener implements View.OnClickListener {
      final DetailActivity activity;

      ToggleControlsClickListener(DetailActivity activity) {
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
