// Stand-in for the Google Mobile Ads SDK class RewardedAdLoadCallback (not served here): no network; written from the app's calls.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
