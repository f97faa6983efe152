// Stand-in for the Google Mobile Ads SDK (not served here): no network; written from the app's calls.
// This class has no SDK counterpart: it is the stand-ins' shared timing and the test hook.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/** Runs the stand-in ads' callbacks on the main looper; lets a test make the next load fail. */
public final class StandInAds {
    private static String failMessage;

    private StandInAds() {
    }

    /** The next load of any kind reports onAdFailedToLoad with this message; then the hook resets. */
    public static void failNextLoad(String message) {
        failMessage = message;
    }

    /** Completes a load on the main looper: loaded, or failed if failNextLoad was called. */
    public static void completeLoad(Runnable loaded, Consumer<LoadAdError> failed) {
        String message = failMessage;
        failMessage = null;
        if (message == null) {
            post(loaded);
        } else {
            LoadAdError error = new LoadAdError(3, message, "com.google.android.gms.ads");
            post(() -> failed.accept(error));
        }
    }

    /** Posts shown, impression, the reward (if any), then dismissed; a null callback is tolerated. */
    public static void show(FullScreenContentCallback callback, Runnable reward) {
        FullScreenContentCallback content = callback != null ? callback : new FullScreenContentCallback() {
        };
        post(content::onAdShowedFullScreenContent);
        post(content::onAdImpression);
        if (reward != null) {
            post(reward);
        }
        post(content::onAdDismissedFullScreenContent);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
