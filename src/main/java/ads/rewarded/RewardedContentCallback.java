/*
 * Handles full-screen events for two ad kinds and updates the static state of the matching
 * manager, chosen by variant. For variant 0 it reports each event to RewardedAdManager.adEvents.
 * On dismissal or a failed show it drops the used ad and clears isShowing, and only dismissal
 * starts the next load. For other variants it works on AdManager: it clears the interstitial,
 * marks it showing on impression and on show, and on dismissal resets the ad unit to the default
 * and reloads. The active BaseMediaFragment is scrolled to its selection while ringtoneSet is
 * true.
 */
package ads.rewarded;

import static ads.rewarded.RewardedAdManager.adEvents;
import static ads.rewarded.RewardedAdManager.adUnitId;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import app.media.base.BaseMediaFragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.meltetro.common.admob.model.OpenApp;

import ads.AdManager;

/**
 * One full-screen callback serves both the rewarded ad (variant 0) and AdManager's ad (any other
 * value). Dismissal and show failure both end in callback.invoke, which tells the caller the
 * ad flow is over. Impression and show events never call it.
 */
public final class RewardedContentCallback extends FullScreenContentCallback {
    /**
     * The caller's continuation, captured when showAd set up this callback; only dismissal and a
     * failed show run it.
     */
    public final Function0 callback;
    // 0: rewarded ad of RewardedAdManager; any other value: the ad of AdManager
    public final int variant;

    public RewardedContentCallback(Function0 callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (variant) {
            case 0:
                if (adEvents == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adEvents");
                    throw null;
                }
                if (adUnitId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
                    throw null;
                }
                ((OpenApp) adEvents).checkMessage("Rewarded Ad dismissed for Ad Unit: " + adUnitId);
                if (adEvents == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adEvents");
                    throw null;
                }
                if (adUnitId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
                    throw null;
                }
                // rewardedAd must be null before loadAd, because loadAd skips any request while an
                // ad is held; clearing isShowing lets the next showAd reach the ad instead of
                // returning at once.
                RewardedAdManager.rewardedAd = null;
                RewardedAdManager.isShowing.set(false);
                RewardedAdManager.loadAd();
                // invoke runs after the reload has started, so the caller resumes with a new
                // request already in flight.
                this.callback.invoke();
                return;
            default:
                // getActiveFragment's result is used without a null check.
                BaseMediaFragment baseMediaFragment = AdManager.getActiveFragment();
                if (baseMediaFragment.ringtoneSet) {
                    // The flag is reset after scrolling, so a later dismissal does not scroll
                    // again unless ringtoneSet is raised anew.
                    baseMediaFragment.scrollToSelected();
                    baseMediaFragment.ringtoneSet = false;
                }
                // Any ad unit chosen for the last show is replaced by defaultAdUnitId before the
                // reload.
                AdManager.currentAdUnitId = AdManager.defaultAdUnitId;
                AdManager.interstitialAd = null;
                AdManager.isShowing.set(false);
                AdManager.loadAd();
                this.callback.invoke();
                return;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (variant) {
            case 0:
                Intrinsics.checkNotNullParameter(adError, "adError");
                if (adEvents == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adEvents");
                    throw null;
                }
                if (adUnitId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
                    throw null;
                }
                ((OpenApp) adEvents).checkMessage("Failed to show Rewarded Ad for Ad Unit: " + adUnitId + " - Error: " + adError.getMessage());
                if (adEvents == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adEvents");
                    throw null;
                }
                if (adUnitId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
                    throw null;
                }
                // Unlike dismissal, a failed show starts no reload. The next request comes from a
                // later loadAd call, for example showAd's not-ready branch while autoReload is
                // true.
                Intrinsics.checkNotNullExpressionValue(adError.getMessage(), "getMessage(...)");
                RewardedAdManager.rewardedAd = null;
                RewardedAdManager.isShowing.set(false);
                this.callback.invoke();
                return;
            default:
                Intrinsics.checkNotNullParameter(adError, "adError");
                String message = adError.getMessage();
                Intrinsics.checkNotNullExpressionValue(message, "getMessage(...)");
                // As with variant 0, no reload follows here, and currentAdUnitId keeps its value.
                AdManager.interstitialAd = null;
                AdManager.isShowing.set(false);
                this.callback.invoke();
                return;
        }
    }

    @Override
    public final void onAdImpression() {
        switch (variant) {
            case 0:
                // For the rewarded ad an impression only reports; isShowing is raised in
                // onAdShowedFullScreenContent.
                if (adEvents == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adEvents");
                    throw null;
                }
                if (adUnitId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
                    throw null;
                }
                ((OpenApp) adEvents).checkMessage("Rewarded Ad impression recorded for Ad Unit: " + adUnitId);
                if (adEvents == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adEvents");
                    throw null;
                }
                if (adUnitId != null) {
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
                throw null;
            default:
                // AdManager's flag is raised at impression as well as at show. The adUnitId check
                // throws if AdManager's unit was never set.
                AdManager.isShowing.set(true);
                if (AdManager.adUnitId != null) {
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
                    throw null;
                }
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (variant) {
            case 0:
                if (adEvents == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adEvents");
                    throw null;
                }
                if (adUnitId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
                    throw null;
                }
                ((OpenApp) adEvents).checkMessage("Rewarded Ad showed successfully for Ad Unit: " + adUnitId);
                // While this is true, showAd returns at once through invoke. Dismissal and a
                // failed show clear it.
                RewardedAdManager.isShowing.set(true);
                if (adEvents == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adEvents");
                    throw null;
                }
                if (adUnitId != null) {
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
                throw null;
            default:
                // The fragment scrolls on show but keeps ringtoneSet true; the flag is cleared
                // only on dismissal.
                AdManager.isShowing.set(true);
                BaseMediaFragment baseMediaFragment = AdManager.getActiveFragment();
                if (baseMediaFragment.ringtoneSet) {
                    baseMediaFragment.scrollToSelected();
                    return;
                }
                return;
        }
    }
}
