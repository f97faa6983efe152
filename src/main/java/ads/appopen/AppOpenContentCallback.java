/*
 * Full-screen callbacks for a shown app open ad that keep AppOpenManager's static flags in step
 * with the ad. Impression and show set isShowingAd. Dismissal and show failure clear both the held
 * ad and that flag.
 */
package ads.appopen;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Attached just before each show; resets AppOpenManager state so a later onStart call can load or show
 * again.
 */
public final class AppOpenContentCallback extends FullScreenContentCallback {
    @Override
    public final void onAdDismissedFullScreenContent() {
        // The used ad is cleared before loadAd because loadAd does nothing while appOpenAd is
        // non-null, so dismissal starts the next load at once.
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        // These repeated adEvents checks throw if AppOpenManager was never given its events
        // object, even though the value is not otherwise used here.
        if (AppOpenManager.adEvents == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adEvents");
            throw null;
        }
        if (AppOpenManager.adEvents == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adEvents");
            throw null;
        }
        AppOpenManager.loadAd();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        // A failed show discards the ad but starts no load; the next AppOpenManager.onStart call does
        // that.
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        if (AppOpenManager.adEvents == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adEvents");
            throw null;
        }
        Intrinsics.checkNotNullParameter("Failed to show app open ad: " + adError.getMessage(), "message");
        if (AppOpenManager.adEvents == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adEvents");
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(adError.getMessage(), "getMessage(...)");
    }

    @Override
    public final void onAdImpression() {
        // Impression and shown both set isShowingAd, which makes onStart return early and stops
        // onActivityStarted from replacing currentActivity.
        AppOpenManager.isShowingAd = true;
        if (AppOpenManager.adEvents == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adEvents");
            throw null;
        }
        if (AppOpenManager.adEvents == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adEvents");
            throw null;
        }
        // The impression callback also requires adUnitId to be set, or it throws.
        String str = AppOpenManager.adUnitId;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
            throw null;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Covers a show reported without an impression, so onStart and onActivityStarted still see
        // the ad as on screen.
        AppOpenManager.isShowingAd = true;
        if (AppOpenManager.adEvents == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adEvents");
            throw null;
        }
        if (AppOpenManager.adEvents == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adEvents");
            throw null;
        }
    }
}
