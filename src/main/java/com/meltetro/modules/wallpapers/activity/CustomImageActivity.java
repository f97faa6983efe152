/*
 * Shows the app's asset wallpapers in a swipeable full-screen pager. onCreate reads the image list
 * from MediaRepository, decodes every asset into bitmaps in list order, hands them to
 * ImagePagerAdapter and opens at the position passed in the intent. The save and wallpaper methods
 * all read currentPath as an asset path, and the favorite toggle writes against currentPosition.
 * Static tap counters decide whether a tap does its action directly or first goes through an ad,
 * through RewardedAdManager for downloads and AdManager for back and favorite actions.
 */
package com.meltetro.modules.wallpapers.activity;

import activity.EdgeToEdgeHelper;

import ads.AdManager;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.viewpager2.widget.ViewPager2;

import callbacks.ActivityCallback;

import com.meltetro.R;

import data.MediaRepository;

import helpers.FileHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import model.ImageItem;

import pager.CombinedPageTransformer;

import palette.PaletteBuilder;
import palette.PaletteTask;

import ads.rewarded.RewardedAdManager;

public class CustomImageActivity extends AppCompatActivity {
    /**
     * Static, so the counts outlive each activity instance; starting at 6, the first increment
     * already passes the ">= 2" checks.
     */
    public static int downloadTapCount = 6;
    public static int backTapCount = 6;
    public static int menuTapCount = 6;
    public static int favoriteTapCount;
    public ImageView favoriteView;
    public String currentPath = "";
    public ViewPager2 imagePager;
    public MediaRepository favoriteStore;
    public int currentPosition = 0;
    /**
     * Raw list of ImageItem; bitmaps is filled in the same order, so a pager position indexes both
     * lists.
     */
    public ArrayList imageEntries;
    public FileHelper fileHelper;
    public final ArrayList bitmaps = new ArrayList();
    public static int pendingCount;

    /**
     * Starts a rewarded ad load when autoReload is set. The confirmation dialog appears only if an
     * ad is already loaded and the count is at least 2; otherwise the image is saved at once.
     */
    public void download_img(View v) {
        downloadTapCount++;
        if (RewardedAdManager.autoReload.get()) {
            RewardedAdManager.loadAd();
        }
        if (RewardedAdManager.rewardedAd != null && downloadTapCount >= 2) {
            dialogs.AlertBuilder builder = new dialogs.AlertBuilder(CustomImageActivity.this)
                    .withTitle(CustomImageActivity.this.getString(R.string.download));
            String message = (CustomImageActivity.this.getString(
                    R.string.content_download_one)) + " " + "الخلفية" + " ";
            builder.params.message = message;
            builder.params.secondButtonText = CustomImageActivity.this.getString(R.string.no);
            builder.params.secondButtonListener = new listeners.ButtonListener(1);
            builder.params.firstButtonText = CustomImageActivity.this.getString(R.string.ok);
            builder.params.firstButtonListener = new listeners.ActivityButtonListener(CustomImageActivity.this, 1);
            builder.create().show();
        } else {
            saveImageToGallery();
        }
    }

    /**
     * Any colour whose relative luminance is below 0.1 becomes pure black. For example 0xFF101010
     * has a luminance of about 0.005 and turns black, while white at 1.0 is returned unchanged.
     */
    public static int replaceIfDark(int color) {
        float luminance = (float) ColorUtils.calculateLuminance(color);
        return luminance < 0.1f ? Color.BLACK : color;
    }

    /**
     * Shares backTapCount with onBackPressed, so presses from the button and from the system back
     * key add to one count.
     */
    public void back_into_img_fragment(View v) {
        backTapCount++;
        if (backTapCount >= 2) {
            AdManager.showAd(CustomImageActivity.this, new gallery.AfterAdAction(this, 0));
        } else {
            finish();
        }
    }

    public void showMenu(View anchorView) {
        menuTapCount++;
        PopupMenu menu = new PopupMenu(this, anchorView);
        menu.getMenuInflater().inflate(R.menu.favorite_menu, menu.getMenu());
        menu.setOnMenuItemClickListener(new gallery.WallpaperMenuListener(this));
        menu.show();
    }

    /**
     * favoriteTapCount starts at 0: the first tap toggles the heart and stores it, the second
     * shows an ad instead and resets the count to 0, so every second tap skips the toggle.
     */
    public void updateBackgroundFavorite(View v) {
        favoriteTapCount++;
        if (favoriteTapCount >= 2) {
            AdManager.showAd(CustomImageActivity.this, new gallery.AfterAdAction(this, 2));
            favoriteTapCount = 0;
        } else {
            favoriteView.setSelected(!favoriteView.isSelected());
            favoriteStore.setFavorite(currentPosition, favoriteView.isSelected());
        }
    }

    /**
     * Returns 0 when there is no intent or no extra; the extra's key is itself a string resource.
     */
    public final int getStartPosition() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(getString(R.string.position))) {
                return intent.getIntExtra(getString(R.string.position), 0);
            }
        }
        return 0;
    }

    /**
     * Decodes the asset at currentPath and sets it for the home screen only, keeping the whole
     * image (no crop hint). Below API 24, or when opening fails, nothing is set but the success
     * toast still appears.
     */
    public final void setHomeWallpaper() {
        Context baseContext = getBaseContext();
        // Screen-specific wallpapers are only set from API 24 on
        if (Build.VERSION.SDK_INT >= 24) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(baseContext);
            AssetManager assets = baseContext.getAssets();
            try (InputStream image = assets.open(currentPath)) {
                wallpaperManager.setBitmap(BitmapFactory.decodeStream(image), null, true, WallpaperManager.FLAG_SYSTEM);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Toast.makeText(CustomImageActivity.this, getString(R.string.change_wallpaper_home), Toast.LENGTH_SHORT).show();
    }

    /**
     * Same flow as setHomeWallpaper, but FLAG_LOCK targets the lock screen.
     */
    public final void setLockWallpaper() {
        Context baseContext = getBaseContext();
        // Screen-specific wallpapers are only set from API 24 on
        if (Build.VERSION.SDK_INT >= 24) {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(baseContext);
            AssetManager assets = baseContext.getAssets();
            try (InputStream image = assets.open(currentPath)) {
                wallpaperManager.setBitmap(BitmapFactory.decodeStream(image), null, true, WallpaperManager.FLAG_LOCK);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Toast.makeText(CustomImageActivity.this, getString(R.string.change_wallpaper_lock), Toast.LENGTH_SHORT).show();
    }

    /**
     * The single-argument setBitmap exists on every API level and applies to both screens, so no
     * version check is needed; the toast appears even if the asset fails to open.
     */
    public final void setBothWallpapers() {
        Context baseContext = getBaseContext();
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(baseContext);
        AssetManager assets = baseContext.getAssets();
        try (InputStream image = assets.open(currentPath)) {
            wallpaperManager.setBitmap(BitmapFactory.decodeStream(image));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Toast.makeText(CustomImageActivity.this, getString(R.string.change_wallpaper_both_screen), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.enable(this);
        setContentView(R.layout.activity_bigimage);
        fileHelper = new FileHelper(16);
        favoriteView = findViewById(R.id.favorite);
        favoriteStore = new MediaRepository(CustomImageActivity.this, 1);

        imagePager = findViewById(R.id.pager);
        // This second repository is closed as soon as the list is read, while favoriteStore stays
        // open for the activity's lifetime.
        try (
                MediaRepository dbController = new MediaRepository(this, 1)) {
            imageEntries = dbController.getImages();
        }

        // Keeps three pages on each side attached, and turns off clipping so neighbouring pages
        // can draw outside the padding.
        imagePager.setOffscreenPageLimit(3);
        imagePager.setClipToPadding(false);
        imagePager.setClipChildren(false);
        // Child 0 of a ViewPager2 is its internal RecyclerView, which is where the overscroll glow
        // has to be disabled.
        View child = imagePager.getChildAt(0);
        child.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The combined transformer applies the zoom-out first and the text transformer second, in
        // the order they were added.
        CombinedPageTransformer compositePageTransformer = new CombinedPageTransformer();
        pager.ZoomOutTransformer zoomOutTransformer = new pager.ZoomOutTransformer();
        compositePageTransformer.transformers.add(zoomOutTransformer);
        gallery.TextPageTransformer textTransformer = new gallery.TextPageTransformer();
        compositePageTransformer.transformers.add(textTransformer);
        imagePager.setPageTransformer(compositePageTransformer);

        AssetManager assets = getAssets();
        // Every image is decoded up front on the main thread; a missing asset throws and aborts
        // onCreate.
        for (Object entry : imageEntries) {
            ImageItem item = (ImageItem) entry;
            try (InputStream image = assets.open(item.path)) {
                bitmaps.add(BitmapFactory.decodeStream(image));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        adapters.ImagePagerAdapter imagePagePresenter = new adapters.ImagePagerAdapter(bitmaps);
        imagePager.setAdapter(imagePagePresenter);
        imagePager.registerOnPageChangeCallback(new pager.PageChangeCallback(this));
        // getStartPosition re-reads the intent on each call, so the pager, currentPosition and the
        // favorite state all start from the same index.
        imagePager.setCurrentItem(getStartPosition());
        currentPosition = getStartPosition();
        favoriteView.setSelected(favoriteStore.isFavorite(getStartPosition()));
    }

    public final void saveImageToGallery() {
        // The display name is currentPath with the baseUri resource text removed; the MIME type
        // comes from the path's extension.
        String name = currentPath.replace(getString(R.string.baseUri), "");

        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(currentPath);
        String mimeType = fileExtension != null
                ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
                : null;
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // Before API 29 there is no relative path column, so the file's full path is given.
        if (Build.VERSION.SDK_INT >= 29) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        } else {
            contentValues.put(MediaStore.MediaColumns.DATA, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name).getAbsolutePath());
        }

        // A null Uri means MediaStore rejected the insert, which leads straight to the failure
        // toast.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        boolean success = false;

        if (uri != null) {
            try {
                boolean copied = false;
                try (InputStream inputStream = getAssets().open(currentPath);
                     OutputStream outputStream = getContentResolver().openOutputStream(uri)) {

                    // openOutputStream may return null; copied then stays false and the failure
                    // message is shown.
                    if (outputStream != null) {
                        byte[] buffer = new byte[1024];
                        int length;

                        // Read from the asset and write to the output stream
                        while ((length = inputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, length);
                        }

                        copied = true;
                    }
                }
                // Only counts as saved once both streams are closed
                success = copied;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String message = success ? getString(R.string.download_complete) : getString(R.string.download_failed);
        Toast.makeText(CustomImageActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shares backTapCount with back_into_img_fragment. super.onBackPressed closes the screen
     * only when no ad is shown; otherwise the ad's action closes it.
     */
    @Override
    public final void onBackPressed() {
        backTapCount++;
        if (backTapCount >= 2) {
            AdManager.showAd(CustomImageActivity.this, new gallery.AfterAdAction(this, 0));
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Wraps the bitmap in a PaletteBuilder and runs PaletteTask on the shared thread-pool
     * executor, so several palette tasks can run at once; the ActivityCallback tied to the
     * activity is passed to the task.
     */
    public static void processBitmapAsync(CustomImageActivity activity, Bitmap originalBitmap) {
        PaletteBuilder pageData = new PaletteBuilder(originalBitmap);
        ActivityCallback callback = new ActivityCallback(activity, 16);
        new PaletteTask(pageData, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Bitmap[]{pageData.bitmap});
    }
}
