/*
 * Builds a standard-size banner AdView with the app's banner unit id and adds it to the
 * FrameLayout held in the main activity's binding.data. It then starts loading the ad and keeps
 * the view in BannerHolder.banner. kind is stored but run does not read it.
 */
package helpers;

import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.meltetro.R;
import com.meltetro.modules.main.activity.MainActivity;

import banner.BannerHolder;

/** Kind 8 loads a banner into the main screen's empty banner area and keeps it in BannerHolder. */
public final class TaggedTask implements Runnable {
    public final Object owner;
    public final int kind;

    public TaggedTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainActivity activity = (MainActivity) owner;
        FrameLayout container = (FrameLayout) activity.binding.data;
        // An existing child means a banner is already there, so running the task again does not
        // stack a second one.
        if (container.getChildCount() > 0) {
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.banner_ad_unit_id));
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        // The static field keeps a reference beyond this task; each newly built banner replaces
        // the last.
        BannerHolder.banner = adView;
    }
}
