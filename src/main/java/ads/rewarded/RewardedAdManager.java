/*
 * Keeps one rewarded ad in static fields, loads it through RewardedAd.load and shows it when
 * asked. loadAd starts a request only when autoReload is on, no load is in flight and no ad is
 * held. RewardedLoadCallback then stores the ad or, on failure, turns autoReload off. showAd gives
 * the held ad a RewardedContentCallback with variant 0, which clears the ad and isShowing on
 * dismissal or a failed show. appContext, adEvents and adUnitId must be set before either method
 * runs, because a null value throws UninitializedPropertyAccessException; adEvents must also be an
 * OpenApp.
 */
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
 * Holds all its state in public static fields, which the load and content callbacks read and write
 * directly.
 */
public abstract class RewardedAdManager {
    public static Context appContext;
    public static AdEvents adEvents;
    public static String adUnitId;
    public static RewardedAd rewardedAd;
    /**
     * Plain flag, set here and cleared by both RewardedLoadCallback outcomes. If loadAd is called
     * twice before the first result arrives, the second call sees true and returns without a new
     * request.
     */
    public static boolean loading;
    /**
     * Set true in onAdShowedFullScreenContent, cleared on load, dismissal and failed show.
     */
    public static final AtomicBoolean isShowing = new AtomicBoolean(false);
    /**
     * Starts true; these classes only set it false, in onAdFailedToLoad. After one failed load,
     * loadAd does nothing and showAd's not-ready branch no longer reloads.
     */
    public static final AtomicBoolean autoReload = new AtomicBoolean(true);

    public static void loadAd() {
        if (autoReload.get()) {
            // A held but unshown ad also blocks loading, so at most one ad is requested or kept at
            // a time.
            if (!loading && rewardedAd == null) {
                loading = true;
                AdRequest request = new AdRequest.Builder().build();
                Intrinsics.checkNotNullExpressionValue(request, "build(...)");
                if (adEvents == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adEvents");
                    throw null;
                }
                if (adUnitId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
                    throw null;
                }
                ((OpenApp) adEvents).checkMessage("Loading Rewarded Ad started for Ad Unit: " + adUnitId);
                if (adEvents == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adEvents");
                    throw null;
                }
                if (adUnitId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
                    throw null;
                }
                if (appContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appContext");
                    throw null;
                }
                if (adUnitId != null) {
                    // The load is asynchronous; loading stays true until RewardedLoadCallback
                    // reports success or failure.
                    RewardedAd.load(appContext, adUnitId, request, new RewardedLoadCallback());
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
                    throw null;
                }
            }
        }
    }

    /**
     * callback.invoke runs once per call. It runs at once when an ad is showing or none is
     * ready, otherwise from RewardedContentCallback on dismissal or a failed show.
     */
    public static void showAd(Activity activity, OnUserEarnedRewardListener userEarnedRewardInterface, Function0 callback) {
        Unit showResult;
        Intrinsics.checkNotNullParameter(activity, "activity");
        // While an ad is on screen the caller continues at once, and the held ad and its callback
        // are left untouched.
        if (isShowing.get()) {
            callback.invoke();
            return;
        }
        if (rewardedAd != null) {
            // Set before show so that dismissal and failure events reach this call's callback.
            // Each showAd call replaces the callback from any earlier call.
            rewardedAd.setFullScreenContentCallback(new RewardedContentCallback(callback, 0));
            if (adEvents == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adEvents");
                throw null;
            }
            if (adUnitId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
                throw null;
            }
            ((OpenApp) adEvents).checkMessage("Rewarded Ad will be shown for Ad Unit: " + adUnitId);
            if (adEvents == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adEvents");
                throw null;
            }
            if (adUnitId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
                throw null;
            }
            // The reward listener goes straight to the SDK. rewardedAd stays set until the content
            // callback clears it.
            rewardedAd.show(activity, userEarnedRewardInterface);
            showResult = Unit.INSTANCE;
        } else {
            // A null result marks the not-ready path handled below.
            showResult = null;
        }
        if (showResult == null) {
            if (adEvents == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adEvents");
                throw null;
            }
            if (adUnitId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
                throw null;
            }
            ((OpenApp) adEvents).checkMessage("Rewarded Ad not ready for Ad Unit: " + adUnitId);
            if (adEvents == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adEvents");
                throw null;
            }
            if (adUnitId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
                throw null;
            }
            // The caller continues first, and a reload then starts only if autoReload is still
            // true.
            callback.invoke();
            if (autoReload.get()) {
                loadAd();
            }
        }
    }
}
