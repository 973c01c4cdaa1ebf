/*
 * Writes a bitmap as a numbered JPEG into the gallery folder on external storage, off the UI
 * thread, and then opens ShareModeChoiceActivity for that file. The running number lives in
 * private shared preferences: the stored index plus one is tried first and raised past any name
 * already taken. After a successful write the index is saved and a media-scanner broadcast
 * announces the file. onPostExecute brings back the capture controls whether or not the write
 * worked.
 */
package com.lh.wunschhimmel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class SaveBitmapTask extends AsyncTask {
      final StardustActivity activity;

      SaveBitmapTask(StardustActivity activity) {
            super();
            this.activity = activity;
      }

      private File saveBitmap(Bitmap... bitmap) {
            File galleryDir = new File(Environment.getExternalStorageDirectory(), this.activity.getString(R.string.gallery_dir));
            if (!galleryDir.exists()) {
                  galleryDir.mkdirs();
            }

            SharedPreferences prefs = this.activity.getSharedPreferences(this.activity.getString(R.string.prefs), Context.MODE_PRIVATE);
            // A missing key counts as 0, so the first file gets number 1; e.g. stored 4 with name
            // 5 taken yields 6.
            int index = prefs.getInt(this.activity.getString(R.string.prefs_index), 0) + 1;
            String prefix = this.activity.getString(R.string.filename_prefix);
            String fileName = prefix + index + ".jpg";
            File imageFile = new File(Environment.getExternalStorageDirectory(), this.activity.getString(R.string.gallery_dir) + "/" + fileName);

            // Count up until a file name is found that is not taken yet
            String candidateName;
            for (; imageFile.exists(); imageFile = new File(Environment.getExternalStorageDirectory(), this.activity.getString(R.string.gallery_dir) + "/" + candidateName)) {
                  index++;
                  candidateName = prefix + index + ".jpg";
            }

            try {
                  FileOutputStream stream = new FileOutputStream(imageFile);
                  // Only the first bitmap given to execute is written, at JPEG quality 95.
                  bitmap[0].compress(Bitmap.CompressFormat.JPEG, 95, stream);
                  stream.close();
            } catch (IOException e) {
                  e.printStackTrace();
                  // On an I/O failure the result is null and the stored index stays unchanged.
                  return null;
            }

            // The index is saved only after a successful write, so the next save starts after this
            // number.
            prefs.edit().putInt(this.activity.getString(R.string.prefs_index), index).commit();
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(imageFile);
            scanIntent.setData(contentUri);
            // The scan broadcast lets the media store pick up the new file.
            this.activity.sendBroadcast(scanIntent);
            return imageFile;
      }

      @Override
      protected final Object doInBackground(Object... imageData) {
            // Hands the arguments given to execute to saveBitmap on the worker thread.
            return this.saveBitmap((Bitmap[])imageData);
      }

      @Override
      protected final void onPostExecute(Object path) {
            File file = (File)path;
            super.onPostExecute(file);
            // Without a written file there is nothing to share.
            if (file == null) {
                  this.activity.showCaptureControls();
                  return;
            }
            // The path goes along as the extra_selected_image string extra, and the capture
            // controls come back before the share screen starts.
            Intent intent = new Intent(this.activity, ShareModeChoiceActivity.class);
            intent.putExtra(this.activity.getString(R.string.extra_selected_image), file.getPath());
            this.activity.showCaptureControls();
            this.activity.startActivity(intent);
      }
}
