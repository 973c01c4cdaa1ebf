/*
 * Steps the detail screen back to its previous picture by copying the activity's previousPath into
 * currentPath before calling showImage on that activity.
 */
package com.lh.wunschhimmel;

import android.view.View;

final class ShowPreviousClickListener implements View.OnClickListener {
      final DetailActivity activity;

      ShowPreviousClickListener(DetailActivity activity) {
            this.activity = activity;
      }

      /**
       * Switches the shown image to previousPath and redraws it.
       */
      @Override
      public final void onClick(View v) {
            this.activity.currentPath = this.activity.previousPath;
            this.activity.showImage();
      }
}
