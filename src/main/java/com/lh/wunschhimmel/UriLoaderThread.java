/*
 * Background thread that fills the static GalleryActivity.uris array with one file Uri per image
 * file and then dismisses the activity's progress dialog.
 */
package com.lh.wunschhimmel;

import android.net.Uri;

import java.io.File;

final class UriLoaderThread extends Thread {
      final GalleryActivity activity;

      UriLoaderThread(GalleryActivity activity) {
            super();
            this.activity = activity;
      }

      @Override
      public final void run() {
            GalleryActivity.uris = new Uri[this.activity.imageFiles.size()];

            for (int index = 0; index < this.activity.imageFiles.size(); ++index) {
                  File file = (File)this.activity.imageFiles.get(index);

                  try {
                        // An entry whose conversion throws stays null, so the array keeps one slot
                        // per file in the same order.
                        GalleryActivity.uris[index] = Uri.fromFile(file);
                  } catch (Exception e) {
                  }
            }

            this.activity.progressDialog.dismiss();
      }
}
