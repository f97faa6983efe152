/*
 * Manages a single app open ad through static state that it shares with its load and content
 * callbacks. Activity lifecycle callbacks track the current activity in a weak reference. The
 * process-level onStart either shows the ready ad into that activity, throttled by a counter, or
 * asks loadAd for a new one. loadAd allows one request at a time, and only when no ad is held and
 * canLoadAd is true. The callbacks then fill or clear appOpenAd and the isLoading and isShowingAd
 * flags.
 */
package ads.appopen;

import ads.AdManager;
import events.AdEvents;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import app.ads.request.AdRequestInfo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Static holder for one app open ad; adEvents, adUnitId and appContext must be assigned before onStart
 * or loadAd run, or they throw UninitializedPropertyAccessException.
 */
public final class AppOpenManager implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Non-null only from a successful load until the ad is dismissed or fails to show.
     */
    public static AppOpenAd appOpenAd;
    /**
     * Set by loadAd before it requests an ad and cleared by either load callback; it stops
     * overlapping requests.
     */
    public static boolean isLoading;
    public static boolean isShowingAd;
    /**
     * Weak so that a finished activity can be collected; onActivityDestroyed clears it when the
     * destroyed activity matches.
     */
    public static WeakReference<Activity> currentActivity;
    public static Application appContext;
    public static AdEvents adEvents;
    public static String adUnitId;
    public static final AppOpenManager INSTANCE = new AppOpenManager();
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Turned off by a failed load; loadAd does nothing while it is false.
     */
    public static final AtomicBoolean canLoadAd = new AtomicBoolean(true);
    /**
     * showCounter starts at 50, so the first eligible onStart shows (50 + 1 = 51 >= 1). With
     * showFrequency 3, after a show resets the counter to 0, the ad shows on every third eligible
     * start (1, 2, then 3).
     */
    public static int showFrequency = 1;
    public static int showCounter = 50;

    @Override
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }

    // Shows the loaded ad once every showFrequency calls; loads one if none is ready.
    @Override
    public final void onStart(LifecycleOwner owner) {
        if (adEvents == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adEvents");
            throw null;
        }
        // While AdManager.isShowing is set, this call neither shows nor loads.
        if (AdManager.isShowing.get()) {
            return;
        }
        // loadAd is reached only when no ad is held and neither flag reports a show in progress.
        if (isShowingAd || appOpenAd == null) {
            if (AdManager.isShowing.get() || isShowingAd) {
                return;
            }
            if (adEvents == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adEvents");
                throw null;
            }
            loadAd();
            return;
        }
        // The counter advances only when an ad is ready and nothing is showing.
        int counter = showCounter + 1;
        showCounter = counter;
        if (counter >= showFrequency) {
            showCounter = 0;
            // The content callback is attached before show so that dismissal or failure resets
            // this class's state.
            AppOpenContentCallback appOpenContentCallback = new AppOpenContentCallback();
            AppOpenAd ad = appOpenAd;
            if (ad != null) {
                ad.setFullScreenContentCallback(appOpenContentCallback);
            }
            // If no activity is tracked or it has been collected, nothing is shown, although the
            // counter has already been reset to 0.
            WeakReference<Activity> weakReference = currentActivity;
            if (weakReference != null) {
                Activity activity = weakReference.get();
                if (activity != null) {
                    AppOpenAd adToShow = appOpenAd;
                    if (adToShow != null) {
                        adToShow.show(activity);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        if (adEvents == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adEvents");
            throw null;
        }
        Intrinsics.checkNotNullParameter("Skipping ad display, counter: " + showCounter + " of " + showFrequency, "message");
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        WeakReference<Activity> weakReference = currentActivity;
        // The reference is dropped only when the destroyed activity is the tracked one; areEqual
        // also handles a null reference.
        if (Intrinsics.areEqual(weakReference != null ? weakReference.get() : null, activity)) {
            currentActivity = null;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Resume records the activity even while an ad is showing, unlike onActivityStarted.
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (isShowingAd) {
            return;
        }
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    /**
     * Returns without effect when a load is running, an ad is held or canLoadAd is false.
     * isLoading is set before the asynchronous load, so a second call during the request is
     * ignored.
     */
    public static void loadAd() {
        if (!isLoading && canLoadAd.get() && appOpenAd == null) {
            isLoading = true;
            AdRequest request = new AdRequest.Builder().build();
            Intrinsics.checkNotNullExpressionValue(request, "build(...)");
            Ref.ObjectRef<AdRequestInfo> requestInfo = new Ref.ObjectRef<>();
            String requestUnitId = adUnitId;
            if (requestUnitId == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
                throw null;
            }
            String requestData = request.toString();
            // The unit id and the request's string form go into the callback's holder before the
            // load starts.
            requestInfo.element = new AdRequestInfo(requestUnitId, requestData);
            AdEvents events = adEvents;
            if (events == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adEvents");
                throw null;
            }
            if (events == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adEvents");
                throw null;
            }
            AppOpenLoadCallback appOpenLoadCallback = new AppOpenLoadCallback(requestInfo);
            // A missing appContext or adUnitId inside this try raises an exception that the catch
            // below absorbs instead of passing on.
            try {
                Application application = appContext;
                if (application == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appContext");
                    throw null;
                }
                String unitId = adUnitId;
                if (unitId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adUnitId");
                    throw null;
                }
                AppOpenAd.load(application, unitId, request, appOpenLoadCallback);
            } catch (Exception e) {
                if (adEvents == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adEvents");
                    throw null;
                }
                Intrinsics.checkNotNullParameter("Exception occurred while fetching app open ad: " + e.getMessage(), "message");
                if (adEvents == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adEvents");
                    throw null;
                }
            }
        }
    }
}
