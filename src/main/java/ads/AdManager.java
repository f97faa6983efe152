package ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import ads.rewarded.RewardedContentCallback;
import app.media.base.BaseMediaFragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Static, process-wide state for the interstitial ad. The active media fragment sets context,
 * adUnitId, listener and requestMode before loadAd; the first unit id loaded becomes the default,
 * which each dismissal restores.
 */
public final class AdManager {
    public static Context context;
    public static String adUnitId;
    public static String defaultAdUnitId;
    public static String currentAdUnitId;
    public static BaseMediaFragment listener;
    public static int requestMode;
    public static InterstitialAd interstitialAd;
    public static boolean loading;
    /** True while an interstitial is on screen; the app-open ad waits for it. */
    public static final AtomicBoolean isShowing = new AtomicBoolean(false);

    private AdManager() {
    }

    public static BaseMediaFragment getActiveFragment() {
        return listener;
    }

    /** Requests an interstitial unless one is loading or held. */
    public static void loadAd() {
        if (loading || interstitialAd != null) {
            return;
        }
        if (adUnitId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
            throw null;
        }
        if (defaultAdUnitId == null) {
            defaultAdUnitId = adUnitId;
        }
        if (currentAdUnitId == null) {
            currentAdUnitId = defaultAdUnitId;
        }
        loading = true;
        InterstitialAd.load(context, currentAdUnitId, new AdRequest.Builder().build(), new LoadCallback());
    }

    /**
     * Shows the held interstitial and runs callback once it is dismissed or fails to show; with no
     * interstitial ready the callback runs at once.
     */
    public static void showAd(Activity activity, Function0 callback) {
        InterstitialAd ad = interstitialAd;
        if (ad == null || isShowing.get()) {
            callback.invoke();
            return;
        }
        ad.setFullScreenContentCallback(new RewardedContentCallback(callback, 1));
        ad.show(activity);
    }

    static final class LoadCallback extends InterstitialAdLoadCallback {
        @Override
        public void onAdLoaded(InterstitialAd ad) {
            interstitialAd = ad;
            loading = false;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            interstitialAd = null;
            loading = false;
        }
    }
}
