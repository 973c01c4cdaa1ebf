/*
 * File name filter that accepts only names ending in lowercase ".jpg"; the DetailActivity it holds
 * plays no part in the check.
 */
package com.lh.wunschhimmel;

import java.io.File;
import java.io.FilenameFilter;

final class JpegDetailFilter implements FilenameFilter {
      final DetailActivity activity;

      JpegDetailFilter(DetailActivity activity) {
            this.activity = activity;
      }

      @Override
      public final boolean accept(File dir, String filename) {
            return filename.endsWith(".jpg");
      }
}
