/*
 * Routes the popup menu's home, lock and both items to the matching CustomImageActivity wallpaper
 * method and reports whether the click was consumed.
 */
package gallery;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.meltetro.R;
import com.meltetro.modules.wallpapers.activity.CustomImageActivity;

/** Sets the image shown as the home, lock or both wallpapers. */
public final class WallpaperMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final CustomImageActivity activity;

    public WallpaperMenuListener(CustomImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.set_home) {
            activity.setHomeWallpaper();
        } else if (id == R.id.set_lock) {
            activity.setLockWallpaper();
        } else if (id == R.id.set_both) {
            activity.setBothWallpapers();
        } else {
            // Any other item id is reported as not consumed, so no wallpaper is set.
            return false;
        }
        return true;
    }
}
