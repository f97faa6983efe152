// Stand-in for the Google Mobile Ads SDK class AdRequest (not served here): no network; written from the app's calls.
package com.google.android.gms.ads;

public class AdRequest {

    protected AdRequest(Builder builder) {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
