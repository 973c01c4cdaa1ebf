package com.lh.wunschhimmel;

import android.view.View;

final class ShowEditedClickListener implements View.OnClickListener {
      final DetailActivity activity;

      ShowEditedClickListener(DetailActivity activity) {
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
