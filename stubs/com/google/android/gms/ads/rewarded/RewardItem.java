// Stand-in for the Google Mobile Ads SDK class RewardItem (not served here): no network; written from the app's calls.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    /** The reward the stand-in RewardedAd grants. */
    RewardItem DEFAULT_REWARD = new RewardItem() {
        @Override
        public int getAmount() {
            return 1;
        }

        @Override
        public String getType() {
            return "reward";
        }
    };

    int getAmount();

    String getType();
}
