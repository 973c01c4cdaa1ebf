/*
 * File name filter that accepts only names ending in lowercase ".jpg"; the GalleryActivity it
 * holds plays no part in the check.
 */
package com.lh.wunschhimmel;

import java.io.File;
import java.io.FilenameFilter;

final class JpegGalleryFilter implements FilenameFilter {
      final GalleryActivity activity;

      JpegGalleryFilter(GalleryActivity activity) {
            this.activity = activity;
      }

      @Override
      public final boolean accept(File dir, String filename) {
            return filename.endsWith(".jpg");
      }
}
