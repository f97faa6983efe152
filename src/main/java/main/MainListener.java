/*
 * One method serves both the drawer and the bottom bar. The bottom items swap the page in
 * nav_host_fragment without adding to the back stack. The drawer's music and images items only
 * select the matching bottom item. Favourites is pushed onto the back stack instead. Every drawer
 * selection then closes the drawer.
 */
package main;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.meltetro.R;
import com.meltetro.modules.favorites.fragment.MeFragment;
import com.meltetro.modules.main.activity.MainActivity;

/**
 * Handles the bottom items (ringtones or backgrounds page) and the drawer items: those select the
 * matching bottom item, and favourites is pushed onto the back stack.
 */
public final class MainListener implements NavigationView.OnNavigationItemSelectedListener,
        BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public MainListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Bottom items return early, before the drawer-closing step below.
        if (id == R.id.navigation_music) {
            show(activity.ringtonesFragment, false);
            return true;
        }
        if (id == R.id.navigation_images) {
            show(activity.backgroundsFragment, false);
            return true;
        }
        // The casts show that binding.extras holds the bottom bar and binding.source holds the
        // drawer layout.
        BottomNavigationView bottomNavigation = (BottomNavigationView) activity.binding.extras;
        if (id == R.id.drawer_music) {
            // setSelectedItemId goes through the bottom bar's own selection listener, so the page
            // swap happens there rather than here.
            bottomNavigation.setSelectedItemId(R.id.navigation_music);
        } else if (id == R.id.drawer_images) {
            bottomNavigation.setSelectedItemId(R.id.navigation_images);
        } else if (id == R.id.drawer_favorites) {
            // A new MeFragment is built on every tap and pushed, so Back returns to the page shown
            // before.
            show(new MeFragment(), true);
        }
        ((DrawerLayout) activity.binding.source).closeDrawers();
        return true;
    }

    private void show(Fragment fragment, boolean push) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.nav_host_fragment, fragment);
        // Only favourites pushes. Page switches replace without a back-stack entry, so Back does
        // not step through them.
        if (push) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
