// Stand-in for the Google Mobile Ads SDK class MobileAds (not served here): no network; written from the app's calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /** Reports completion on the main looper. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus status = new InitializationStatus() {
        };
        StandInAds.post(() -> listener.onInitializationComplete(status));
    }
}
