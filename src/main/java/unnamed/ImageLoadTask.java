/*
 * Decodes a drawable resource on a background thread, then hands the bitmap to an image view on
 * the main thread. The view is held through a weak reference, so a pending task does not keep it
 * alive.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class ImageLoadTask extends AsyncTask {

    private int resourceId = 0;
    private final WeakReference viewRef;
    private Context context;

    public ImageLoadTask(ImageView iimageView, Context iContext) {
        viewRef = new WeakReference(iimageView);
        this.context = iContext;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The varargs array itself must be an Integer[], e.g. execute(new Integer[] {id}); only
        // its first entry is read.
        resourceId = ((Integer[]) params)[0];
        return BitmapFactory.decodeResource(context.getResources(),
                resourceId);
    }

    @Override
    protected final void onPostExecute(Object loadedBitmap) {
        Bitmap bitmap = (Bitmap) loadedBitmap;
        if (viewRef != null && bitmap != null) {
            ImageView lfinalImage = (ImageView) viewRef.get();
            // The view may have been garbage-collected while decoding ran.
            if (lfinalImage != null) {
                lfinalImage.setImageBitmap(bitmap);
            }
        }
    }
}
