/*
 * On each page selection, updates the viewer activity's position, image path and favourite button
 * from that page, then starts colour work on its bitmap.
 */
package pager;

import android.graphics.Bitmap;

import androidx.viewpager2.widget.ViewPager2;

import com.meltetro.modules.wallpapers.activity.CustomImageActivity;

import model.ImageItem;

/** Keeps the viewer's position, path, favourite mark and colours on the page shown. */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final CustomImageActivity activity;

    public PageChangeCallback(CustomImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
        // imageEntries and bitmaps are indexed by the same position, so both lists must line up
        // with the pager's pages.
        activity.currentPath = ((ImageItem) activity.imageEntries.get(position)).path;
        activity.favoriteView.setSelected(activity.favoriteStore.isFavorite(position));
        CustomImageActivity.processBitmapAsync(activity, (Bitmap) activity.bitmaps.get(position));
    }
}
