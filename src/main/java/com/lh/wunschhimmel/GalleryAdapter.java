/*
 * Feeds the gallery grid with square thumbnails. The cell count comes from the activity's image
 * file list, padded to whole rows of six with at least 30 cells. A cell whose position lies within
 * GalleryActivity.uris shows the centre square of that decoded image. Cells past the end stay
 * empty on the placeholder background colour.
 */
package com.lh.wunschhimmel;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lh.wunschhimmel.ui.GridViewItem;

public final class GalleryAdapter extends BaseAdapter {
	
	private Context context;
	final GalleryActivity activity;
	
	public GalleryAdapter(GalleryActivity activity, Context c) {
		this.activity = activity;
		this.context = c;
	}
	
	@Override
    public final int getCount() {
		// Counts of 30 or more rise to the next multiple of 6 above them. For example, 31 gives
		// 36, and 30 also gives 36, because a remainder of 0 still adds a full row. Below 30 the
		// grid keeps 30 cells.
		final int cnt = activity.imageFiles.size();
		final int result;
		if (cnt >= 30) {
			result = cnt + 6 - (cnt % 6);
		}
		else
			result = 30;
		return result;
	}
	
	@Override
    public final Object getItem(final int position) {
		return null;
	}
	
	@Override
    public final long getItemId(final int position) {
		return 0;
	}
	
	@Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
		GridViewItem imageView;
		// Only new views get the layout params, scale type and placeholder colour; reused views
		// already carry them.
		if (convertView == null){
			imageView = new GridViewItem(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,AbsListView.LayoutParams.FILL_PARENT));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			final int tmpColor = context.getResources().getColor(R.color.gallery_placeholder);
			imageView.setBackgroundColor(tmpColor);
		}
		else
		{
			imageView = (GridViewItem)convertView;
		}
        if (position < GalleryActivity.uris.length) {
			final Bitmap bmp = GalleryActivity.decodeSampledBitmap(GalleryActivity.uris[position].getPath());
            Bitmap tmpBitmap;
            int offset;
            // Crops the centre square. A 400x300 bitmap gives offset 50 and a 300x300 square
            // starting at x 50. A null decode leaves the cell without an image.
            if(bmp != null && bmp.getWidth() > bmp.getHeight()) { // wide
                final int height = bmp.getHeight();
                offset = (bmp.getWidth()-height)/2; // to remove unwanted pixels at the sides
                tmpBitmap = Bitmap.createBitmap(bmp, offset, 0, height, height);
            }
            else if (bmp != null) { // tall
                final int width = bmp.getWidth();
                offset = (bmp.getHeight()-width)/2; // to remove unwanted pixels at top and bottom
                tmpBitmap = Bitmap.createBitmap(bmp, 0, offset, width, width);
            }
            else {
            	tmpBitmap = null;
            }
    		imageView.setImageBitmap(tmpBitmap);
		}
		else
		{
			imageView.setImageBitmap(null);
		}
		return imageView;
	}

}
