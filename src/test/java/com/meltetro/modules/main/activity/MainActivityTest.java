/*
 * Starts MainActivity under Robolectric with chosen rows in the media tables and checks the bottom
 * navigation, the drawer, back handling and the ad banner. store writes the rows through
 * MediaRepository and is shared with MeFragmentTest. start stores the rows before building the
 * activity, so they exist when it is set up. Host.idle is called after each navigation, before the
 * shown fragment is read. BannerHolder.banner is static, so it is cleared before each test along
 * with setting the audio length.
 */
package com.meltetro.modules.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.meltetro.R;
import com.meltetro.modules.favorites.fragment.MeFragment;
import com.meltetro.modules.ringtones.fragment.RingtonesFragment;
import com.meltetro.modules.wallpapers.fragment.BackgroundsFragment;

import banner.BannerHolder;
import data.MediaRepository;
import model.ImageItem;
import model.RingtoneItem;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /** Stores the assets: ringtones/* in music, the rest in images. */
    public static void store(Context context, String... paths) {
        // Paths under ringtones/ go in as ringtone items with the path as both uri and title, and
        // any other path goes in as an image item; try-with-resources closes the repository after
        // the writes.
        try (MediaRepository repository = new MediaRepository(context, 0)) {
            for (String path : paths) {
                if (path.startsWith("ringtones/")) {
                    RingtoneItem item = new RingtoneItem();
                    item.uri = path;
                    item.title = path;
                    repository.addRingtone(item);
                } else {
                    ImageItem item = new ImageItem();
                    item.path = path;
                    repository.addImage(item);
                }
            }
        }
    }

    @Before
    public void reset() {
        // BannerHolder.banner is static, so without this a banner from an earlier test could
        // satisfy the banner check.
        Host.audioLength(1500);
        BannerHolder.banner = null;
    }

    private MainActivity start(String... paths) {
        store(app, paths);
        // Keeps the activity in the field, which the helpers below read.
        return activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private BottomNavigationView bottom() {
        return activity.findViewById(R.id.bnv_bottom_nav_view);
    }

    private void drawer(int id) {
        ((NavigationView) activity.findViewById(R.id.nv_nav_view)).getMenu().performIdentifierAction(id, 0);
        Host.idle(0);
    }

    private Fragment page() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    @Test
    public void bothTablesShowBothItemsAndRingtones() {
        start("ringtones/bell.mp3", "wallpapers/ocean.jpg");
        Menu menu = bottom().getMenu();
        assertTrue(menu.findItem(R.id.navigation_music).isVisible());
        assertTrue(menu.findItem(R.id.navigation_images).isVisible());
        // With both tables filled, the music page is the first one shown.
        assertTrue(page() instanceof RingtonesFragment);
    }

    @Test
    public void withoutMusicBackgroundsShow() {
        start("wallpapers/ocean.jpg");
        assertFalse(bottom().getMenu().findItem(R.id.navigation_music).isVisible());
        assertTrue(bottom().getMenu().findItem(R.id.navigation_images).isVisible());
        // Unlike the menu checks, the page is read only after an idle.
        Host.idle(0);
        assertTrue(page() instanceof BackgroundsFragment);
    }

    @Test
    public void itemsSwitchPagesAndBackPopsReturnsHomeThenExits() {
        start("ringtones/bell.mp3", "wallpapers/ocean.jpg");
        bottom().setSelectedItemId(R.id.navigation_images);
        Host.idle(0);
        assertTrue(page() instanceof BackgroundsFragment);
        bottom().setSelectedItemId(R.id.navigation_music);
        Host.idle(0);
        assertTrue(page() instanceof RingtonesFragment);
        drawer(R.id.drawer_images);
        assertEquals(R.id.navigation_images, bottom().getSelectedItemId());
        assertTrue(page() instanceof BackgroundsFragment);
        drawer(R.id.drawer_favorites);
        assertTrue(page() instanceof MeFragment);
        // Favourites is the only page on the back stack; the bottom and drawer switches before it
        // add no entry.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        // Back from favourites pops to the backgrounds page. Back again returns to the music home
        // page and selects its item, and back on home exits.
        activity.onBackPressed();
        Host.idle(0);
        assertTrue(page() instanceof BackgroundsFragment);
        activity.onBackPressed();
        Host.idle(0);
        assertEquals(R.id.navigation_music, bottom().getSelectedItemId());
        assertTrue(page() instanceof RingtonesFragment);
        drawer(R.id.drawer_music);
        assertEquals(R.id.navigation_music, bottom().getSelectedItemId());

        // System.exit is turned into a SecurityException carrying the status, so an exit from back
        // can be seen without ending the test JVM. checkPermission is left empty so that other
        // permission checks, including restoring the old manager, are allowed.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertEquals("exit 0", assertThrows(SecurityException.class, activity::onBackPressed).getMessage());
        } finally {
            // Restored in finally, so a failed assertion does not leave exit blocked for later
            // tests.
            System.setSecurityManager(old);
        }
    }

    /**
     * Gives the active network capabilities with or without INTERNET, then sends the app's own
     * connectivity action and idles so the activity reacts.
     */
    private void network(boolean internet) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (internet) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        app.sendBroadcast(new Intent(app.getString(R.string.connectivity_action)));
        Host.idle(0);
    }

    @Test
    public void bannerFollowsConnectivity() {
        start("ringtones/bell.mp3");
        FrameLayout frame = activity.findViewById(R.id.fl_ad_banner);
        network(false);
        // Offline, the banner frame is hidden.
        assertEquals(View.GONE, frame.getVisibility());
        network(true);
        assertEquals(View.VISIBLE, frame.getVisibility());
        // Idling for the refresh delay loads a banner and adds it as the frame's single child.
        Host.idle(app.getResources().getInteger(R.integer.banner_ads_refresh_delay));
        assertNotNull(BannerHolder.banner);
        assertEquals(1, frame.getChildCount());
        network(false);
        // Once a banner is shown, going offline again leaves the frame visible.
        assertEquals(View.VISIBLE, frame.getVisibility());
    }
}
