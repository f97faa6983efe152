package banner;

import com.google.android.gms.ads.BaseAdView;

/** The banner currently shown, kept so that the activity can destroy it. */
public final class BannerHolder {
    public static BaseAdView banner;

    private BannerHolder() {
    }
}
