/*
 * Receives the result of the RewardedAd.load started by RewardedAdManager.loadAd and writes it
 * into the manager's static fields. Success stores the ad for showAd and ends loading. Failure
 * clears the ad, ends loading and turns autoReload off, so loadAd and showAd stop requesting new
 * ads. Both outcomes pass a message to adEvents' checkMessage.
 */
package ads.rewarded;

import static ads.rewarded.RewardedAdManager.adEvents;
import static ads.rewarded.RewardedAdManager.adUnitId;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.meltetro.common.admob.model.OpenApp;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
        // Clearing loading would let loadAd run again, but autoReload set false just after makes
        // loadAd return before that check.
        RewardedAdManager.loading = false;
        RewardedAdManager.rewardedAd = null;
        RewardedAdManager.isShowing.set(false);
        RewardedAdManager.autoReload.set(false);
        // adEvents must be an OpenApp or the cast below fails. A null adEvents or adUnitId throws
        // through throwUninitializedPropertyAccessException.
        if (adEvents == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adEvents");
            throw null;
        }
        if (adUnitId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
            throw null;
        }
        ((OpenApp) adEvents).checkMessage("Failed to load Rewarded Ad for Ad Unit: " + adUnitId + " - Error: " + loadAdError.getMessage());
        if (adEvents == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adEvents");
            throw null;
        }
        if (adUnitId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
            throw null;
        }
        String message = loadAdError.getMessage();
        Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
    }

    @Override // com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
    public final void onAdLoaded(RewardedAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        // A non-null rewardedAd makes loadAd skip further requests until dismissal or a failed
        // show clears it. loading is cleared so that a later loadAd can run once the ad is gone.
        RewardedAdManager.rewardedAd = ad;
        RewardedAdManager.loading = false;
        RewardedAdManager.isShowing.set(false);
        if (adEvents == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adEvents");
            throw null;
        }
        if (adUnitId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
            throw null;
        }
        ((OpenApp) adEvents).checkMessage("Rewarded Ad loaded successfully for Ad Unit: " + adUnitId);
        if (adEvents == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adEvents");
            throw null;
        }
        if (adUnitId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
            throw null;
        }
    }
}
