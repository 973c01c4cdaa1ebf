/*
 * Click handler that deletes the detail screen's current file, if one is set and exists, and then
 * closes the screen.
 */
package com.lh.wunschhimmel;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
      final DetailActivity activity;

      DeleteClickListener(DetailActivity activity) {
            this.activity = activity;
      }

      @Override
      public final void onClick(View v) {
            if (this.activity.currentFile != null && this.activity.currentFile.exists()) {
                  this.activity.currentFile.delete();
            }

            // The screen closes even when there was no file to delete.
            this.activity.finish();
      }
}
