/*
 * Configures the shared app-open ad manager when the process starts. It gives the manager this
 * application as context and event receiver, the ad unit id read from resources and a show
 * frequency of 1, and starts the Mobile Ads SDK. It then registers the manager for every
 * activity's lifecycle callbacks and for process-wide lifecycle events. The static fields are set
 * before the registration calls, so the manager already holds them when callbacks arrive.
 */
package com.meltetro.common.admob.model;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;
import com.meltetro.R;

import ads.appopen.AdInitListener;
import ads.appopen.AppOpenManager;

import events.AdEvents;

public final class OpenApp extends Application implements AdEvents {

    public final void checkMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        AppOpenManager manager = AppOpenManager.INSTANCE;
        String admobAppOpenId = getString(R.string.app_open_ad_unit_id);
        Intrinsics.checkNotNullExpressionValue(admobAppOpenId, "getString(...)");

        // Assigned first because both blocks below read appContext back and fail if it is null.
        AppOpenManager.appContext = this;
        AppOpenManager.adUnitId = admobAppOpenId;
        AppOpenManager.adEvents = this;
        AppOpenManager.showFrequency = 1;

        // The ads SDK is initialized only once per process.
        if (!AppOpenManager.initialized.getAndSet(true)) {
            Application context = AppOpenManager.appContext;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
                throw null;
            }

            MobileAds.initialize(context, new AdInitListener());
        }

        Application appContext = AppOpenManager.appContext;
        if (appContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }

        appContext.registerActivityLifecycleCallbacks(manager);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(manager);
    }
}
