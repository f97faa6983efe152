/*
 * Receives the outcome of one app open ad load started by AppOpenManager.loadAd and writes it back
 * into that class's static state. Both outcomes clear isLoading. A success stores the ad, and a
 * failure discards it and disables further loading.
 */
package ads.appopen;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import app.ads.request.AdRequestInfo;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    /**
     * Holder for the request description built in loadAd; it is filled before the load call and
     * only checked for non-null on success.
     */
    public final Ref.ObjectRef<AdRequestInfo> request;

    public AppOpenLoadCallback(Ref.ObjectRef<AdRequestInfo> request) {
        this.request = request;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isLoading = false;
        // loadAd requires canLoadAd to be true, and none of these classes sets it back, so after
        // one failed load loadAd sends no further requests.
        AppOpenManager.canLoadAd.set(false);
        if (AppOpenManager.adEvents == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adEvents");
            throw null;
        }
        Intrinsics.checkNotNullParameter("Failed to load app open ad: " + loadAdError.getMessage(), "message");
        if (AppOpenManager.adEvents == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adEvents");
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(loadAdError.getMessage(), "getMessage(...)");
    }

    @Override
    public final void onAdLoaded(AppOpenAd appOpenAd) {
        Intrinsics.checkNotNullParameter(appOpenAd, "ad");
        AppOpenManager.appOpenAd = appOpenAd;
        AppOpenManager.isLoading = false;
        // A fresh ad starts as not showing, so the next eligible onStart can show it.
        AppOpenManager.isShowingAd = false;
        if (AppOpenManager.adEvents == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adEvents");
            throw null;
        }
        if (AppOpenManager.adEvents == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adEvents");
            throw null;
        }
        Intrinsics.checkNotNullParameter(this.request.element, "adRequestInfo");
    }
}
