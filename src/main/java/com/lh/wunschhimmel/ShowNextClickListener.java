/*
 * Steps the detail screen to its next picture by copying the activity's nextPath into currentPath
 * and then calling showImage on that activity.
 */
package com.lh.wunschhimmel;

import android.view.View;

final class ShowNextClickListener implements View.OnClickListener {
      final DetailActivity activity;

      ShowNextClickListener(DetailActivity activity) {
            this.activity = activity;
      }

      /**
       * Switches the shown image to nextPath and redraws it.
       */
      @Override
      public final void onClick(View v) {
            this.activity.currentPath = this.activity.nextPath;
            this.activity.showImage();
      }
}
