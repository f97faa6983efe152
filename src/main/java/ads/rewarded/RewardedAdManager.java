package ads.rewarded;

import kotlin.jvm.internal.Intrinsics;

import events.AdEvents;

import kotlin.jvm.functions.Function0;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.meltetro.common.admob.model.OpenApp;

import kotlin.Unit;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Static, process-wide state for one rewarded ad unit. appContext, adEvents and adUnitId must be
 * set before loadAd or showAd, and adEvents must be an OpenApp, or the calls throw.
 */
public abstract class RewardedAdManager {
    public static Context appContext;
    public static AdEvents adEvents;
    public static String adUnitId;
    public static RewardedAd rewardedAd;
    public static boolean loading;
    public static final AtomicBoolean isShowing = new AtomicBoolean(false);
    /**
     * Starts true. The first load failure sets it false, which stops all later loads through
     * loadAd.
     */
    public static final AtomicBoolean autoReload = new AtomicBoolean(true);

    public static void loadAd() {
        if (autoReload.get()) {
            // Allows at most one request in flight and none while an ad is held. rewardedAd is
            // cleared on dismissal, show failure or load failure.
            if (!loading && rewardedAd == null) {
                // Set before the asynchronous request so a second call returns early.
                // RewardedLoadCallback resets it.
                loading = true;
                AdRequest build = new AdRequest.Builder().build();
                Intrinsics.checkNotNullExpressionValue(build, "build(...)");
                AdEvents adEvents2 = adEvents;
                if (adEvents2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adEvents");
                    throw null;
                }
                String unitId = adUnitId;
                if (unitId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
                    throw null;
                }
                ((OpenApp) adEvents2).checkMessage("Loading Rewarded Ad started for Ad Unit: " + unitId);
                AdEvents adEvents3 = adEvents;
                if (adEvents3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adEvents");
                    throw null;
                }
                String str = adUnitId;
                if (str == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
                    throw null;
                }
                Context context = appContext;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appContext");
                    throw null;
                }
                if (str != null) {
                    RewardedAd.load(context, str, build, new RewardedLoadCallback());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
                    throw null;
                }
            }
        }
    }

    /**
     * callback.onComplete runs once per call. It runs at once when an ad is showing or none is
     * ready, otherwise from RewardedContentCallback on dismissal or a failed show.
     */
    public static void showAd(Activity activity, OnUserEarnedRewardListener userEarnedRewardInterface, Function0 callback) {
        Unit showResult;
        Intrinsics.checkNotNullParameter(activity, "activity");
        AtomicBoolean atomicBoolean = isShowing;
        if (atomicBoolean.get()) {
            callback.invoke();
            return;
        }
        RewardedAd rewardedAd2 = rewardedAd;
        if (rewardedAd2 != null) {
            // Registered before show so dismissal and failure reach this callback.
            rewardedAd2.setFullScreenContentCallback(new RewardedContentCallback(callback, 0));
            AdEvents adEvents2 = adEvents;
            if (adEvents2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adEvents");
                throw null;
            }
            String unitId = adUnitId;
            if (unitId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
                throw null;
            }
            ((OpenApp) adEvents2).checkMessage("Rewarded Ad will be shown for Ad Unit: " + unitId);
            AdEvents adEvents3 = adEvents;
            if (adEvents3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adEvents");
                throw null;
            }
            String str = adUnitId;
            if (str == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
                throw null;
            }
            rewardedAd2.show(activity, userEarnedRewardInterface);
            showResult = Unit.INSTANCE;
        } else {
            showResult = null;
        }
        // null means no ad was held. The caller is released first, then a load is tried for the
        // next call.
        if (showResult == null) {
            AdEvents adEvents4 = adEvents;
            if (adEvents4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adEvents");
                throw null;
            }
            String missingUnitId = adUnitId;
            if (missingUnitId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
                throw null;
            }
            ((OpenApp) adEvents4).checkMessage("Rewarded Ad not ready for Ad Unit: " + missingUnitId);
            AdEvents adEvents5 = adEvents;
            if (adEvents5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adEvents");
                throw null;
            }
            String str2 = adUnitId;
            if (str2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
                throw null;
            }
            callback.invoke();
            if (autoReload.get()) {
                loadAd();
            }
        }
    }
}
