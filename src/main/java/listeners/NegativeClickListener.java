/*
 * Ringtone dialog button handler: it shows the rewarded ad and hands showAd a reward callback that
 * does nothing and a second callback that saves the ringtone.
 */
package listeners;

import android.content.DialogInterface;

import com.meltetro.modules.ringtones.activity.CustomRingtonesActivity;

import ads.rewarded.RewardedAdManager;

/** Kind 0 shows the rewarded ad, then saves the ringtone to Ringtones. */
public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final CustomRingtonesActivity activity;
    public final int kind;

    public NegativeClickListener(CustomRingtonesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Saving sits in the second lambda, not the reward one, so it does not depend on a reward
        // being granted. kind and which are not read.
        RewardedAdManager.showAd(activity, reward -> { }, () -> {
            activity.saveToRingtones();
            return null;
        });
    }
}
