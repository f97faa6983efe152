/*
 * Checks which tabs the favourites screen shows. It opens the screen from MainActivity's drawer
 * and reads the page titles of MeFragment's ViewPager adapter. Rows are written with
 * MainActivityTest.store before tabs() is called.
 */
package com.meltetro.modules.favorites.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.meltetro.R;
import com.meltetro.modules.main.activity.MainActivity;
import com.meltetro.modules.main.activity.MainActivityTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Created on the first tabs() call and reused by later calls in the same test.
     */
    private MainActivity activity;

    /** Opens favourites from the drawer and returns its tab titles. */
    private List<String> tabs() {
        if (activity == null) {
            // Set before the activity starts, as MainActivityTest also does.
            Host.audioLength(1500);
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        ((NavigationView) activity.findViewById(R.id.nv_nav_view)).getMenu()
                .performIdentifierAction(R.id.drawer_favorites, 0);
        // Idled before the fragment is looked up, as after every navigation in these tests.
        Host.idle(0);
        MeFragment me = (MeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        PagerAdapter adapter = ((ViewPager) me.binding.viewPager).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(adapter.getPageTitle(i).toString());
        }
        return titles;
    }

    @Test
    public void bothTablesGiveBothTabs() {
        MainActivityTest.store(app, "ringtones/bell.mp3", "wallpapers/ocean.jpg");
        assertEquals(List.of("Ringtones", "Backgrounds"), tabs());
    }

    @Test
    public void tabsOnlyForTablesWithRows() {
        // With both tables empty there are no tabs at all.
        assertEquals(List.of(), tabs());
        MainActivityTest.store(app, "wallpapers/ocean.jpg");
        // The same activity, reopened on favourites after a wallpaper row is added, now shows only
        // that tab, so the tabs follow the stored rows at each opening.
        assertEquals(List.of("Backgrounds"), tabs());
    }
}
