/*
 * Robolectric tests drive the ringtone list shown in MainActivity's nav host. Setup seeds three
 * ringtones, resets the static ad and selection state that the fragment code shares, then builds
 * the activity and takes the fragment. The helpers click a row or button and then run the main
 * looper so posted work settles. assertPlaying checks four things together: the controller's
 * LiveData, the real MediaPlayer, the row's selected icon and the now-playing title. The tests
 * cover listing, opening settings, search filtering, observer cleanup across detach and attach,
 * pause and resume with a countdown, and previous and next wrapping with an ad every fifth play.
 */
package com.meltetro.modules.ringtones.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.meltetro.R;
import com.meltetro.modules.main.activity.MainActivity;
import com.meltetro.modules.ringtones.activity.CustomRingtonesActivity;

import ads.AdManager;
import app.media.base.BaseMediaFragment;
import data.MediaRepository;
import model.RingtoneInfo;
import model.RingtoneItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class RingtonesFragmentTest {
    private static final String[] NAMES = {"beep", "bell", "chime"};
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private RingtonesFragment fragment;

    @Before
    public void showList() {
        // Every ringtone decodes to 10.5 seconds, so the countdown test can see 00:10 become 00:08
        // after two seconds of play.
        Host.audioLength(10_500);
        // These statics are read and written by the code under test, so they are reset before the
        // activity is built and a counter or loaded ad cannot leak into the next test.
        BaseMediaFragment.adCounter = 0;
        BaseMediaFragment.selectedIndex = -1;
        AdManager.interstitialAd = null;
        AdManager.loading = false;
        AdManager.isShowing.set(false);
        AdManager.defaultAdUnitId = AdManager.currentAdUnitId = null;
        // The repository is closed before MainActivity is built, so the rows are in place when the
        // activity reads them.
        try (MediaRepository db = new MediaRepository(app, 0)) {
            for (String name : NAMES) {
                RingtoneItem item = new RingtoneItem();
                item.title = name;
                item.uri = "ringtones/" + name + ".mp3";
                item.durationText = "00:10";
                // The size text is the name's length in KB, for example "bell" gives "4 KB", which
                // the listing test checks row by row.
                item.size = name.length() + " KB";
                db.addRingtone(item);
            }
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the list load and bind before the fragment's RecyclerView is inspected.
        Host.idle(100);
        fragment = (RingtonesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    private View row(int i) {
        // findViewHolderForAdapterPosition only finds rows that are laid out, and after a search
        // the index is a position in the filtered list.
        return fragment.recyclerView.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private void tap(int i) {
        row(i).performClick();
        Host.idle(50);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        Host.idle(50);
    }

    private void assertPlaying(int i) {
        assertTrue(fragment.playbackController.playing.getValue());
        assertTrue(fragment.playbackController.player.mediaPlayer.isPlaying());
        assertTrue(row(i).findViewById(R.id.icon).isSelected());
        assertEquals(NAMES[i], text(activity.getWindow().getDecorView(), R.id.now_playing_title));
    }

    private void search(String query, int rows) throws InterruptedException {
        ((SearchView) activity.findViewById(R.id.searchView)).setQuery(query, false);
        // Polls up to 100 times, sleeping so filtering outside the main thread can finish and
        // idling so its result is delivered, until the adapter holds the expected count.
        for (int i = 0; i < 100 && fragment.adapter.getItemCount() != rows; i++) {
            Thread.sleep(10);
            Host.idle(10);
        }
        Host.idle(50);
        // The child count is checked rather than the adapter count, so the laid-out rows must
        // match too.
        assertEquals(rows, fragment.recyclerView.getChildCount());
    }

    @Test
    public void listsPlaysAndOpensSettings() {
        // The expected icon resource for each position, compared with the resource each row's
        // drawable was created from.
        int[] icons = {R.drawable.icons_android, R.drawable.icons_android_1, R.drawable.icons_android_2};
        assertEquals(3, fragment.recyclerView.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(NAMES[i], text(row(i), R.id.title));
            assertEquals(NAMES[i].length() + " KB", text(row(i), R.id.count));
            assertEquals("00:10", text(row(i), R.id.duration));
            ImageView icon = row(i).findViewById(R.id.icon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        tap(1);
        assertPlaying(1);
        // The settings icon marks ringtoneChanged and starts CustomRingtonesActivity with that
        // row's RingtoneInfo under the RINGTONE_INFO key.
        row(1).findViewById(R.id.settings_icon).performClick();
        assertTrue(fragment.ringtoneChanged);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomRingtonesActivity.class.getName(), next.getComponent().getClassName());
        RingtoneInfo info = next.getParcelableExtra(app.getString(R.string.RINGTONE_INFO));
        assertEquals("bell", info.title);
        assertEquals("ringtones/bell.mp3", info.uri);
    }

    @Test
    public void searchKeepsTitlePrefixesAndClearingBringsAllBack() throws Exception {
        // "B" matches beep and bell regardless of case, while "el" matches nothing, because only
        // title prefixes count even though "bell" contains "el".
        search("B", 2);
        assertEquals("bell", text(row(1), R.id.title));
        search("el", 0);
        View empty = activity.findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // With no matches, tapping the empty view opens link_url with ACTION_VIEW.
        empty.performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(app.getString(R.string.link_url), store.getDataString());
        search("ch", 1);
        assertEquals("chime", text(row(0), R.id.title));
        tap(0);
        assertEquals("chime", text(activity.getWindow().getDecorView(), R.id.now_playing_title));
        search("", 3);
        assertEquals(View.GONE, empty.getVisibility());
        // The selection follows chime back to its own row.
        assertTrue(row(2).findViewById(R.id.icon).isSelected());
        assertFalse(row(0).findViewById(R.id.icon).isSelected());
    }

    @Test
    public void aNewViewLeavesNoObserverOnTheOldOne() {
        // Detaching destroys the fragment's view, which must leave no observers on the
        // controller's LiveData. After the fragment is attached again, playback on row 1 shows
        // that the new view observes again.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        assertFalse(fragment.playbackController.playing.hasObservers());
        assertFalse(fragment.playbackController.nowPlayingTitle.hasObservers());
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        Host.idle(100);
        tap(1);
        assertPlaying(1);
    }

    @Test
    public void sameRowPausesThenResumesAndCountsDown() {
        tap(0);
        assertEquals("00:10", text(row(0), R.id.duration));
        // Two seconds of play take 10.5 s down to 8.5 s, shown as 00:08, while the row that is not
        // playing keeps 00:10.
        Host.idle(2000);
        assertEquals("00:08", text(row(0), R.id.duration));
        assertEquals("00:10", text(row(1), R.id.duration));
        tap(0);
        assertFalse(fragment.playbackController.playing.getValue());
        assertFalse(fragment.playbackController.player.mediaPlayer.isPlaying());
        // Paused, the countdown holds at 00:08; the third tap on the same row resumes.
        Host.idle(2000);
        assertEquals("00:08", text(row(0), R.id.duration));
        tap(0);
        assertPlaying(0);
    }

    @Test
    public void previousAndNextWrapAroundAndEveryFifthPlayShowsAnAd() {
        // Setup leaves an interstitial loaded, and its identity shows later whether it was shown
        // and replaced.
        InterstitialAd ad = AdManager.interstitialAd;
        assertNotNull(ad);
        click(R.id.previous);
        assertPlaying(2);
        click(R.id.next);
        assertPlaying(0);
        click(R.id.next);
        tap(1);
        tap(1);
        // Trace of the count: previous (1, wraps from no selection to row 2), next (2, wraps to
        // row 0), next (3, row 1). Pausing and resuming the same row do not count.
        assertEquals(3, BaseMediaFragment.adCounter);
        click(R.id.previous);
        assertPlaying(0);
        assertEquals(4, BaseMediaFragment.adCounter);
        assertSame(ad, AdManager.interstitialAd);
        // The fifth play wraps from row 0 to row 2, shows the ad, resets the counter to 0 and
        // loads a new interstitial.
        click(R.id.previous);
        assertPlaying(2);
        assertEquals(0, BaseMediaFragment.adCounter);
        assertNotSame(ad, AdManager.interstitialAd);
        assertNotNull(AdManager.interstitialAd);
    }
}
