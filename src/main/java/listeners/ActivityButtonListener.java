/*
 * Wallpaper dialog button handler: it shows the rewarded ad and hands showAd a reward callback
 * that does nothing and a second callback that saves the image.
 */
package listeners;

import android.content.DialogInterface;

import com.meltetro.modules.wallpapers.activity.CustomImageActivity;

import ads.rewarded.RewardedAdManager;

/** Kind 1 shows the rewarded ad, then saves the wallpaper to Pictures. */
public final class ActivityButtonListener implements DialogInterface.OnClickListener {
    public final CustomImageActivity activity;
    public final int kind;

    public ActivityButtonListener(CustomImageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The save is in the second lambda, not the reward one, so it does not depend on a reward
        // being granted. kind and which are not read.
        RewardedAdManager.showAd(activity, reward -> { }, () -> {
            activity.saveImageToGallery();
            return null;
        });
    }
}
