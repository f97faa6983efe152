// Stand-in for the Google Mobile Ads SDK class AdView (not served here): no network; written from the app's calls.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
