// Stand-in for the Google Mobile Ads SDK class InitializationStatus (not served here): no network; written from the app's calls.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
