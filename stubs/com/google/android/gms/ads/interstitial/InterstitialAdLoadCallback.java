// Stand-in for the Google Mobile Ads SDK class InterstitialAdLoadCallback (not served here): no network; written from the app's calls.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
