/*
 * Robolectric tests for the full-screen wallpaper viewer. Setup stores three images, marks the
 * second as a favourite, sets the static tap counters and ad state, and opens the viewer at
 * position 1. The tests cover paging and favourite state, tinting from the palette, setting
 * wallpapers through WallpaperMenuListener, saving into Host's media store provider, the
 * rewarded-ad dialog before a save, and the tap counters that swap an action for an ad or a
 * finish.
 */
package com.meltetro.modules.wallpapers.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;

import com.meltetro.R;

import java.nio.file.Files;
import java.util.Map;

import ads.AdManager;
import ads.rewarded.RewardedAdManager;
import data.MediaRepository;
import gallery.WallpaperMenuListener;
import model.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class CustomImageActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CustomImageActivity viewer;

    @Before
    public void openViewerAtSecondImage() {
        MediaRepository images = new MediaRepository(app, 1);
        for (String name : new String[]{"forest", "ocean", "sunset"}) {
            ImageItem item = new ImageItem();
            item.name = name;
            item.path = "wallpapers/" + name + ".jpg";
            images.addImage(item);
        }
        // Index 1 is ocean, so the viewer opens on a favourite.
        images.setFavorite(1, true);
        // Start values for the static tap counters, which the last test relies on for its ad on
        // the second favourite tap and its finish on back.
        CustomImageActivity.favoriteTapCount = 0;
        CustomImageActivity.backTapCount = 6;
        AdManager.interstitialAd = null;
        RewardedAdManager.rewardedAd = null;
        // autoReload off keeps a rewarded ad from loading on its own, so download_img saves at
        // once; the dialog test turns it on and loads an ad itself.
        RewardedAdManager.autoReload.set(false);
        Intent intent = new Intent(app, CustomImageActivity.class).putExtra(app.getString(R.string.position), 1);
        viewer = Robolectric.buildActivity(CustomImageActivity.class, intent).setup().get();
        Host.idle(10);
    }

    @Test
    public void pagesFavouritesAndSetsWallpapers() throws InterruptedException {
        assertEquals(1, viewer.imagePager.getCurrentItem());
        assertEquals("wallpapers/ocean.jpg", viewer.currentPath);
        assertTrue(viewer.favoriteView.isSelected());

        viewer.imagePager.setCurrentItem(2, false);
        assertEquals(2, viewer.currentPosition);
        assertEquals("wallpapers/sunset.jpg", viewer.currentPath);
        assertFalse(viewer.favoriteView.isSelected());
        // The tint appears only after background work, so this polls up to 100 times, sleeping and
        // idling, until the pager has a background.
        for (int i = 0; i < 100 && viewer.imagePager.getBackground() == null; i++) {
            Thread.sleep(10);
            Host.idle(20);
        }
        // The palette of the page shown tints the viewer.
        assertTrue(viewer.imagePager.getBackground() instanceof ColorDrawable);
        // Toggling on sunset, index 2, stores it as a favourite, as a fresh repository shows.
        viewer.updateBackgroundFavorite(viewer.favoriteView);
        assertTrue(new MediaRepository(app, 1).isFavorite(2));

        // The popup is only inflated to get real MenuItems, since the listener picks its action by
        // item id.
        PopupMenu popup = new PopupMenu(viewer, viewer.favoriteView);
        popup.getMenuInflater().inflate(R.menu.favorite_menu, popup.getMenu());
        WallpaperMenuListener menu = new WallpaperMenuListener(viewer);
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        // Home sets the FLAG_SYSTEM bitmap and lock sets FLAG_LOCK; for both, only the toast is
        // checked.
        menu.onMenuItemClick(popup.getMenu().findItem(R.id.set_home));
        assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(app.getString(R.string.change_wallpaper_home), ShadowToast.getTextOfLatestToast());
        MenuItem lock = popup.getMenu().findItem(R.id.set_lock);
        menu.onMenuItemClick(lock);
        assertNotNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK));
        assertEquals(app.getString(R.string.change_wallpaper_lock), ShadowToast.getTextOfLatestToast());
        menu.onMenuItemClick(popup.getMenu().findItem(R.id.set_both));
        assertEquals(app.getString(R.string.change_wallpaper_both_screen), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveCopiesTheImageIntoPicturesOrReportsFailure() throws Exception {
        // Registers Host's provider under the "media" authority, so the viewer's MediaStore insert
        // lands in store.rows.
        Host.MediaStoreProvider store = Host.mediaStore();
        viewer.download_img(viewer.favoriteView);
        Map.Entry<Uri, ContentValues> row = store.rows.entrySet().iterator().next();
        // The display name is the last segment of the image path, and the relative path is
        // Pictures.
        assertEquals("ocean.jpg", row.getValue().getAsString("_display_name"));
        assertEquals("Pictures", row.getValue().getAsString("relative_path"));
        byte[] asset = app.getAssets().open("wallpapers/ocean.jpg").readAllBytes();
        // The bytes written through the provider's file must equal the asset's bytes.
        assertArrayEquals(asset, Files.readAllBytes(store.file(row.getKey()).toPath()));
        assertEquals(app.getString(R.string.download_complete), ShadowToast.getTextOfLatestToast());

        // With inserts refused, insert returns null and the viewer reports download_failed.
        store.refuseInserts = true;
        viewer.download_img(viewer.favoriteView);
        assertEquals(app.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveDialogOkShowsTheRewardedAdThenSavesAndNoSavesNothing() {
        Host.MediaStoreProvider store = Host.mediaStore();
        // With a rewarded ad loaded, download_img asks first instead of saving.
        RewardedAdManager.autoReload.set(true);
        RewardedAdManager.loadAd();
        Host.idle(10);
        viewer.download_img(viewer.favoriteView);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Here the positive button carries the "no" label and the negative button the "ok" label,
        // and the test clicks by those roles.
        Button no = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.no), no.getText().toString());
        no.performClick();
        Host.idle(10);
        assertTrue(store.rows.isEmpty());

        viewer.download_img(viewer.favoriteView);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Button ok = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(app.getString(R.string.ok), ok.getText().toString());
        ok.performClick();
        // Nothing is saved on the click itself; the save happens once the ad flow runs on the
        // looper.
        assertTrue(store.rows.isEmpty());
        Host.idle(10);
        assertEquals(1, store.rows.size());
    }

    @Test
    public void secondFavouriteTapShowsAnAdInsteadAndBackFinishes() {
        // The first tap clears ocean's favourite, and the second shows an ad instead of toggling,
        // leaving the counter at 0.
        viewer.updateBackgroundFavorite(viewer.favoriteView);
        viewer.updateBackgroundFavorite(viewer.favoriteView);
        assertFalse(new MediaRepository(app, 1).isFavorite(1));
        assertEquals(0, CustomImageActivity.favoriteTapCount);
        // The backTapCount from setup makes this back tap finish the viewer.
        viewer.back_into_img_fragment(new View(viewer));
        assertTrue(viewer.isFinishing());
    }
}
