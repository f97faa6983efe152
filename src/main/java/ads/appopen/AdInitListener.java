/*
 * Runs once the mobile ads SDK reports that initialization is complete. It first starts the app
 * open ad load through AppOpenManager. It then gives the rewarded ad manager its unit id, the
 * application context and the event object it read from AppOpenManager, and starts that load too.
 */
package ads.appopen;

import events.AdEvents;
import kotlin.jvm.internal.Intrinsics;
import ads.rewarded.RewardedAdManager;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.meltetro.R;
import com.meltetro.common.admob.model.OpenApp;

public final class AdInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        Intrinsics.checkNotNullParameter(initializationStatus, "initializationStatus");
        AdEvents adEvents = AppOpenManager.adEvents;
        // AppOpenManager.adEvents must already be assigned, or this throws; it is also cast to
        // OpenApp, so it must be that type.
        if (adEvents == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adEvents");
            throw null;
        }
        OpenApp app = (OpenApp) adEvents;
        // Preload the app open ad, then set up and load the rewarded ad.
        AppOpenManager.loadAd();
        String adUnitId = app.getString(R.string.rewarded_ad_unit_id);
        Intrinsics.checkNotNullExpressionValue(adUnitId, "getString(...)");
        Context applicationContext = app.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // All three RewardedAdManager fields are assigned before its loadAd call runs.
        RewardedAdManager.appContext = applicationContext;
        RewardedAdManager.adUnitId = adUnitId;
        RewardedAdManager.adEvents = app;
        RewardedAdManager.loadAd();
    }
}
