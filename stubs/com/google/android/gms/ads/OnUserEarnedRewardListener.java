// Stand-in for the Google Mobile Ads SDK class OnUserEarnedRewardListener (not served here): no network; written from the app's calls.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
