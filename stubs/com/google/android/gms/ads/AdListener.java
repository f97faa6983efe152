// Stand-in for the Google Mobile Ads SDK class AdListener (not served here): no network; written from the app's calls.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
