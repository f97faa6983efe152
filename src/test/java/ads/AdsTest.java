/*
 * Runs the app's app-open, rewarded and interstitial ad managers under Robolectric. The tests
 * check when ads load, when the after-ad callback runs, and that a failed load stops further
 * loads. The managers keep their state in static fields, so startAds resets each of them and
 * reruns the application's onCreate before every test. Host.idle is called between steps so that
 * posted work, such as ad loads and dismissals, runs before the assertions.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.ads.StandInAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.meltetro.common.admob.model.OpenApp;
import com.meltetro.modules.ringtones.fragment.RingtonesFragment;

import java.util.concurrent.atomic.AtomicInteger;

import ads.appopen.AppOpenManager;
import ads.rewarded.RewardedAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final AtomicInteger afterAd = new AtomicInteger();
    private final AtomicInteger rewards = new AtomicInteger();
    private Activity activity;

    /** Starts the app's ad set-up afresh, as at a new process start. */
    @Before
    public void startAds() {
        // Static fields outlive a test, so without this a loaded ad or a set showing flag from one
        // test would change the next.
        AppOpenManager.initialized.set(false);
        AppOpenManager.canLoadAd.set(true);
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isLoading = false;
        AppOpenManager.isShowingAd = false;
        AppOpenManager.showCounter = 50;
        RewardedAdManager.rewardedAd = null;
        RewardedAdManager.loading = false;
        RewardedAdManager.autoReload.set(true);
        RewardedAdManager.isShowing.set(false);
        AdManager.interstitialAd = null;
        AdManager.loading = false;
        AdManager.isShowing.set(false);
        AdManager.defaultAdUnitId = null;
        AdManager.currentAdUnitId = null;
        ((OpenApp) RuntimeEnvironment.getApplication()).onCreate();
        // A started activity for the show calls to run against.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Lets the loads started by onCreate finish; the rewarded test reads rewardedAd without
        // loading one itself.
        Host.idle(10);
    }

    private Object countAfterAd() {
        // Counts the runs of the after-ad callback passed to showAd.
        return afterAd.incrementAndGet();
    }

    @Test
    public void startLoadsAdsAndForegroundShowsTheAppOpenAd() throws Exception {
        Host.audioLength(1500);
        ActivityController<? extends Activity> main = Host.startApp();
        Host.idle(10);
        AppOpenAd first = AppOpenManager.appOpenAd;
        assertNotNull(first);
        // Both the app-open ad and the rewarded ad must be loaded by the app start alone.
        assertNotNull(RewardedAdManager.rewardedAd);
        // The app goes to the background and comes back.
        main.pause().stop();
        Host.idle(1000);
        main.restart().resume();
        Host.idle(10);
        // Shown, dismissed, and the next one loaded.
        assertNotSame(first, AppOpenManager.appOpenAd);
        assertNotNull(AppOpenManager.appOpenAd);
        // A cleared flag means the shown ad was dismissed and is not still up.
        assertFalse(AppOpenManager.isShowingAd);
    }

    @Test
    public void rewardedAdRunsTheCallbackAfterDismissalOrAtOnce() {
        RewardedAd loaded = RewardedAdManager.rewardedAd;
        RewardedAdManager.showAd(activity, reward -> rewards.incrementAndGet(), this::countAfterAd);
        // A loaded ad holds the callback back until the ad is dismissed: zero runs before idling
        // and one after, with one reward.
        assertEquals(0, afterAd.get());
        Host.idle(10);
        assertEquals(1, afterAd.get());
        assertEquals(1, rewards.get());
        assertNotSame(loaded, RewardedAdManager.rewardedAd);

        // With no ad the callback runs at once, which makes two runs, and a new load starts.
        RewardedAdManager.rewardedAd = null;
        RewardedAdManager.showAd(activity, reward -> rewards.incrementAndGet(), this::countAfterAd);
        assertEquals(2, afterAd.get());
        assertTrue(RewardedAdManager.loading);
    }

    @Test
    public void interstitialShowsThenRunsTheCallbackOrRunsItAtOnce() {
        AdManager.showAd(activity, this::countAfterAd);
        // No interstitial has loaded yet, so the callback ran synchronously.
        assertEquals(1, afterAd.get());
        // loadAd takes no arguments and uses the context, unit id and listener held in these
        // static fields, so they are set first.
        AdManager.context = activity;
        AdManager.adUnitId = "unit";
        AdManager.listener = new RingtonesFragment();
        AdManager.loadAd();
        Host.idle(10);
        InterstitialAd loaded = AdManager.interstitialAd;
        assertNotNull(loaded);
        AdManager.showAd(activity, this::countAfterAd);
        assertEquals(1, afterAd.get());
        Host.idle(10);
        assertEquals(2, afterAd.get());
        assertFalse(AdManager.isShowing.get());
        assertNotSame(loaded, AdManager.interstitialAd);
        // The unit id that loadAd used becomes the current one.
        assertEquals("unit", AdManager.currentAdUnitId);
    }

    @Test
    public void failedLoadsStopReloading() {
        RewardedAdManager.rewardedAd = null;
        StandInAds.failNextLoad("no fill");
        RewardedAdManager.loadAd();
        Host.idle(10);
        // One failed load turns autoReload off, and the loadAd after it starts no load.
        assertFalse(RewardedAdManager.autoReload.get());
        RewardedAdManager.loadAd();
        assertFalse(RewardedAdManager.loading);
        assertNull(RewardedAdManager.rewardedAd);

        AppOpenManager.appOpenAd = null;
        StandInAds.failNextLoad("no fill");
        AppOpenManager.loadAd();
        Host.idle(10);
        // The app-open manager does the same through canLoadAd.
        assertFalse(AppOpenManager.canLoadAd.get());
        AppOpenManager.loadAd();
        assertFalse(AppOpenManager.isLoading);
        assertSame(null, AppOpenManager.appOpenAd);
    }
}
