/*
 * Hosts the main screen inside a drawer layout. onCreate checks the required views and keeps them
 * in a ContentHolder. It wires window insets, a loading dialog helper, the drawer and bottom
 * navigation listeners and a connectivity receiver for the banner area. It then hides bottom
 * navigation entries whose database tables are empty, and with no music it puts the backgrounds
 * fragment in the host container. onDestroy unregisters the receiver and destroys the shared
 * banner, and back presses walk the fragment back stack, then the home tab, then exit.
 */
package com.meltetro.modules.main.activity;

import support.ReceiverHelper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import insets.InsetsListener;

import app.media.ContentHolder;

import app.receiver.TaggedReceiver;

import androidx.core.view.ViewCompat;

import views.ViewFinder;

import loading.DialogHelper;

import drawer.DrawerHost;

import main.MainListener;
import main.MainViewModel;
import main.ViewModelProducer;

import data.MediaRepository;

import banner.AdHost;
import banner.BannerHolder;

import ringtone.RingtoneHost;

import activity.EdgeToEdgeHelper;

import base.BaseActivity;

import network.NetworkListener;

import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.meltetro.R;
import com.meltetro.modules.ringtones.fragment.RingtonesFragment;
import com.meltetro.modules.wallpapers.fragment.BackgroundsFragment;


public final class MainActivity extends BaseActivity implements DrawerHost, AdHost, RingtoneHost, NetworkListener {

    public static final int DEFAULT_STATE = 0;
    /**
     * Filled in onCreate: source and the third slot hold the root DrawerLayout, data the banner
     * FrameLayout, extras the bottom navigation and cache the drawer's NavigationView, matching
     * the casts used below.
     */
    public ContentHolder binding;
    public int unusedCounter;
    public DialogHelper loadingHelper;
    public ReceiverHelper receiverHelper;
    /**
     * Pairs the MainViewModel class with three ViewModelProducer objects bound to this activity,
     * passed with variants 1, 0 and 2 in that order.
     */
    public final ContentHolder viewModel;
    /**
     * Created once per activity instance; the backgrounds fragment is the one placed in the host
     * container when no music is stored.
     */
    public final BackgroundsFragment backgroundsFragment;
    public final RingtonesFragment ringtonesFragment;
    public int retryLimit;
    public final int defaultTab;

    public MainActivity() {
        ViewModelProducer extrasProducer = new ViewModelProducer(this, 0);
        this.viewModel = new ContentHolder(Reflection.getOrCreateKotlinClass(MainViewModel.class), new ViewModelProducer(this, 1), extrasProducer, new ViewModelProducer(this, 2));
        this.backgroundsFragment = new BackgroundsFragment();
        this.ringtonesFragment = new RingtonesFragment();
        this.retryLimit = 10;
        this.defaultTab = 2;
    }

    // Pops the back stack first; otherwise returns to the home tab, or exits from it.
    @Override
    public final void onBackPressed() {
        // Back stack entries are popped one per press before any tab handling applies.
        int backStackCount = this.getSupportFragmentManager().getBackStackEntryCount();
        if (backStackCount > 0) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            fragmentManager.popBackStack();
        } else {
            ContentHolder holder = this.binding;
            if (holder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            // The music item acts as home. From it, System.exit ends the whole process rather than
            // finishing only this activity; from any other tab, the press moves to it.
            if (((BottomNavigationView) holder.extras).getSelectedItemId() == R.id.navigation_music) {
                System.exit(0);
            } else {
                // setSelectedItemId behaves like a tap, so the bottom navigation listener handles
                // the switch.
                ContentHolder current = this.binding;
                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                ((BottomNavigationView) current.extras).setSelectedItemId(R.id.navigation_music);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdgeHelper.enable(this);
        super.onCreate(savedInstanceState);
        View view = this.getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // Only the banner id is set up front; each failure branch below stores the id of the view
        // that was absent, and the exception after the chain reports it.
        int missingId = R.id.fl_ad_banner;
        FrameLayout adBanner = (FrameLayout) ViewFinder.findChildViewById(view, R.id.fl_ad_banner);
        if (adBanner != null) {
            DrawerLayout drawerLayout = (DrawerLayout) view;
            // The host container is only checked here; the fragment transaction later reaches it
            // by id.
            if (ViewFinder.findChildViewById(view, R.id.nav_host_fragment) != null) {
                BottomNavigationView bottomNavigation = (BottomNavigationView) ViewFinder.findChildViewById(view, R.id.bnv_bottom_nav_view);
                if (bottomNavigation != null) {
                    NavigationView navigationView = (NavigationView) ViewFinder.findChildViewById(view, R.id.nv_nav_view);
                    if (navigationView != null) {
                        this.binding = new ContentHolder(drawerLayout, adBanner, drawerLayout, bottomNavigation, navigationView);
                        this.setContentView(drawerLayout);
                        ContentHolder holder = this.binding;
                        if (holder == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        InsetsListener insetsListener = new InsetsListener(15);
                        // Insets are applied to the root drawer layout, the view passed to
                        // setContentView.
                        ViewCompat.setOnApplyWindowInsetsListener((DrawerLayout) holder.source, insetsListener);
                        this.loadingHelper = new DialogHelper(this, 1);
                        ContentHolder navHolder = this.binding;
                        if (navHolder == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        // The drawer and the bottom navigation each get their own MainListener
                        // instance bound to this activity.
                        MainListener navListener = new MainListener(this);
                        ((NavigationView) navHolder.cache).setNavigationItemSelectedListener(navListener);
                        // The banner container is made visible before it is handed to
                        // ReceiverHelper.
                        ContentHolder bannerHolder = this.binding;
                        if (bannerHolder == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        ((FrameLayout) bannerHolder.data).setVisibility(View.VISIBLE);
                        ContentHolder containerHolder = this.binding;
                        if (containerHolder == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        FrameLayout bannerContainer = (FrameLayout) containerHolder.data;
                        // The helper's receiver is registered for the action read from resources
                        // and unregistered in onDestroy through the helper's context.
                        ReceiverHelper helper = this.receiverHelper = new ReceiverHelper(this, this, bannerContainer);
                        String action = this.getString(R.string.connectivity_action);
                        IntentFilter filter = new IntentFilter(action);
                        this.registerReceiver((TaggedReceiver) helper.receiver, filter);

                        // Both repositories stay open until both counts are read and are closed
                        // together after the music count.
                        MediaRepository dbMusic = new MediaRepository(this, 0);
                        MediaRepository dbImage = new MediaRepository(this, 1);
                        ContentHolder homeHolder = this.binding;
                        if (homeHolder == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        // Both findItem results are checked for null, so a menu lacking either
                        // entry fails here.
                        MenuItem musicItem = ((BottomNavigationView) homeHolder.extras).getMenu().findItem(R.id.navigation_music);
                        Intrinsics.checkNotNullExpressionValue(musicItem, "findItem(...)");
                        ContentHolder imagesHolder = this.binding;
                        if (imagesHolder == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        MenuItem imagesItem = ((BottomNavigationView) imagesHolder.extras).getMenu().findItem(R.id.navigation_images);
                        Intrinsics.checkNotNullExpressionValue(imagesItem, "findItem(...)");

                        // Menu entries are shown only for content present in the databases.
                        Cursor imagesCursor = dbImage.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM images", null);
                        int totalCount = imagesCursor.moveToFirst() ? imagesCursor.getInt(0) : 0;
                        imagesCursor.close();
                        // For example, a count of 0 hides the images entry and a count of 3 shows
                        // it; a result with no first row counts as 0.
                        imagesItem.setVisible(totalCount > 0);

                        Cursor musicCursor = dbMusic.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM music", null);
                        boolean hasMusic;
                        try {
                            // If the read throws, the cursor is closed, any close failure is added
                            // as suppressed and the error is rethrown.
                            hasMusic = musicCursor.moveToFirst() && musicCursor.getInt(0) > 0;
                        } catch (Throwable e) {
                            if (musicCursor != null) {
                                try {
                                    musicCursor.close();
                                } catch (Throwable closeError) {
                                    e.addSuppressed(closeError);
                                }
                            }
                            throw e;
                        }
                        musicCursor.close();
                        dbMusic.close();
                        dbImage.close();

                        if (hasMusic) {
                            musicItem.setVisible(true);
                        } else {
                            // Without music the backgrounds page is shown instead.
                            musicItem.setVisible(false);
                            // The replacement is not added to the back stack, so onBackPressed
                            // does not pop it.
                            FragmentManager fragmentManager = this.getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.nav_host_fragment, this.backgroundsFragment, null);
                            transaction.commit();
                        }

                        ContentHolder bottomHolder = this.binding;
                        if (bottomHolder == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        // The bottom listener is attached last, after the initial visibility and
                        // fragment choices are made.
                        MainListener itemListener = new MainListener(this);
                        ((BottomNavigationView) bottomHolder.extras).setOnNavigationItemSelectedListener(itemListener);
                        return;
                    }

                    missingId = R.id.nv_nav_view;
                } else {
                    missingId = R.id.bnv_bottom_nav_view;
                }
            } else {
                missingId = R.id.nav_host_fragment;
            }
        }

        // For example, an absent bottom navigation view gives a message ending in the resource
        // name of bnv_bottom_nav_view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ReceiverHelper helper = this.receiverHelper;
        TaggedReceiver receiver = (TaggedReceiver) helper.receiver;
        ((Context) helper.context).unregisterReceiver(receiver);

        // BannerHolder.banner is static and shared; it is destroyed and set to null so no later
        // activity finds the old banner.
        BaseAdView banner = BannerHolder.banner;
        if (banner != null) {
            banner.destroy();
        }

        BannerHolder.banner = null;
    }
}
