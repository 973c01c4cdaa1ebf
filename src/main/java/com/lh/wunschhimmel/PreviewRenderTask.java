/*
 * Builds the preview image off the UI thread. doInBackground draws the StardustView overlay into a
 * picture-sized bitmap and puts it over the decoded photo bytes, if there are any. onPostExecute
 * stores the result as the activity's capturedImage and shows it in the preview image view. It
 * then switches the bottom buttons and has PreviewDelayRunnable hide the render progress 300 ms
 * later.
 */
package com.lh.wunschhimmel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.lh.wunschhimmel.ui.CropBottomImageView;

import unnamed.MainMenuItem;

final class PreviewRenderTask extends AsyncTask {
      final StardustActivity activity;
      private byte[] imageBytes;
      StardustView stardustView;

      public PreviewRenderTask(StardustActivity activity, byte[] imageData, StardustView stardustView) {
            super();
            this.activity = activity;
            this.imageBytes = imageData;
            this.stardustView = stardustView;
      }

      @Override
      protected final Object doInBackground(Object... args) {
            Bitmap overlay = Bitmap.createBitmap(this.activity.pictureSize.width, this.activity.pictureSize.height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(overlay);
            // drawScaled gets the picture-sized canvas together with the view's current width and
            // height, read here on the worker thread.
            this.stardustView.drawScaled(canvas, this.stardustView.getWidth(), this.stardustView.getHeight());
            Bitmap result = Bitmap.createBitmap(this.activity.pictureSize.width, this.activity.pictureSize.height, Bitmap.Config.ARGB_8888);
            Canvas resultCanvas = new Canvas(result);
            Matrix matrix = new Matrix();
            // Without photo bytes the result holds only the overlay on a transparent background.
            if (this.imageBytes != null) {
                  Bitmap photo = BitmapFactory.decodeByteArray(this.imageBytes, 0, this.imageBytes.length);
                  resultCanvas.drawBitmap(photo, matrix, null);
            }

            // The overlay is drawn after the photo so it lies on top; both use an identity matrix
            // and so start at the top-left corner.
            resultCanvas.drawBitmap(overlay, matrix, null);
            return result;
      }

      /**
       * Runs on the UI thread.
       */
      @Override
      protected final void onPostExecute(Object result) {
            Bitmap bitmap = (Bitmap)result;
            super.onPostExecute(bitmap);
            this.activity.capturedImage = bitmap;
            CropBottomImageView previewImage = (CropBottomImageView) this.activity.findViewById(R.id.preview_image);
            previewImage.setSourceBitmap(bitmap);
            previewImage.setVisibility(View.VISIBLE);
            previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // BEHALTEN and VERWERFEN fill the first two bottom buttons and the third slot is left
            // null; progress hiding is posted after this.
            this.activity.setBottomButtons(MainMenuItem.BEHALTEN, MainMenuItem.VERWERFEN, null);
            (new Handler()).postDelayed(new PreviewDelayRunnable(this), 300L);
      }
}
