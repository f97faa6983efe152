// Stand-in for the Google Mobile Ads SDK class AdLoadCallback (not served here): no network; written from the app's calls.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
