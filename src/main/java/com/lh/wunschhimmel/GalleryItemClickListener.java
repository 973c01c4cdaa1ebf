/*
 * Opens DetailActivity for a tapped gallery entry. The chosen file's path goes along as a string
 * extra under the extra_selected_image key.
 */
package com.lh.wunschhimmel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

final class GalleryItemClickListener implements AdapterView.OnItemClickListener {
      final GalleryActivity activity;

      GalleryItemClickListener(GalleryActivity activity) {
            this.activity = activity;
      }

      @Override
      public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // A position at or past the end of imageFiles starts nothing, so an adapter row with
            // no matching file does nothing.
            if (position < this.activity.imageFiles.size()) {
                  Intent intent = new Intent(this.activity, DetailActivity.class);
                  intent.putExtra(this.activity.getString(R.string.extra_selected_image), ((File)this.activity.imageFiles.get(position)).getPath());
                  this.activity.startActivity(intent);
            }
      }
}
