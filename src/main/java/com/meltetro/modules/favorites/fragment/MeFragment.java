/*
 * Builds a tabbed screen whose pages depend on stored content. It inflates the layout, checks that
 * the required child views exist and wraps them in a binding. It then counts rows in the music and
 * images tables and adds a ringtones page and a backgrounds page only when the matching count is
 * above zero. The filled adapter is attached to the view pager, which the tab layout then follows,
 * and the binding lives until onDestroyView clears it.
 */
package com.meltetro.modules.favorites.fragment;

import support.FragmentMeBinding;

import kotlin.jvm.internal.Intrinsics;

import views.ViewFinder;

import tabs.TabsAdapter;

import app.ringtones.ui.RingtonePageFragment;

import data.MediaRepository;

import backgroundpage.BackgroundPageFragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.meltetro.R;

import java.util.ArrayList;

public final class MeFragment extends Fragment {

    public FragmentMeBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // missingId always names the view about to be looked up, so a failed lookup reports the
        // first absent view; for example, a found tab layout with an absent toolbar reports the
        // toolbar id.
        int missingId = R.id.tab_layout;
        TabLayout tabs = (TabLayout) ViewFinder.findChildViewById(view, R.id.tab_layout);
        if (tabs != null) {
            missingId = R.id.toolbar;
            // The toolbar and its title are only checked for presence and are not kept.
            if (ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                missingId = R.id.toolbar_title;
                if (ViewFinder.findChildViewById(view, R.id.toolbar_title) != null) {
                    missingId = R.id.view_pager;
                    ViewPager pager = (ViewPager) ViewFinder.findChildViewById(view, R.id.view_pager);
                    if (pager != null) {
                        FrameLayout root = (FrameLayout) view;
                        this.binding = new FragmentMeBinding(root, tabs, pager, 5);
                        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                        TabLayout tabLayout = (TabLayout) this.binding.tabLayout;
                        Intrinsics.checkNotNullExpressionValue(tabLayout, "tabLayout");
                        ViewPager viewPager = (ViewPager) this.binding.viewPager;
                        Intrinsics.checkNotNullExpressionValue(viewPager, "viewPager");

                        TabsAdapter adapter = new TabsAdapter(this.getChildFragmentManager());
                        MediaRepository dbMusic = new MediaRepository(root.getContext(), 0);
                        MediaRepository dbImage = new MediaRepository(root.getContext(), 1);

                        // If reading the count throws, the cursor is closed, any close failure is
                        // attached as suppressed and the original error is rethrown; on success
                        // the cursor is closed after the read.
                        Cursor cursor = dbMusic.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM music", null);
                        boolean hasMusic;
                        try {
                            hasMusic = cursor.moveToFirst() && cursor.getInt(0) > 0;
                        } catch (Throwable e) {
                            if (cursor != null) {
                                try {
                                    cursor.close();
                                } catch (Throwable closeError) {
                                    e.addSuppressed(closeError);
                                }
                            }
                            throw e;
                        }
                        cursor.close();

                        ArrayList titles = adapter.titles;
                        ArrayList fragments = adapter.fragments;
                        // Tabs are shown only for content present in the databases.
                        if (hasMusic) {
                            RingtonePageFragment ringtonePage = new RingtonePageFragment();
                            String title = this.getString(R.string.ringtones);
                            fragments.add(ringtonePage);
                            titles.add(title);
                        }

                        Cursor imagesCursor = dbImage.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM images", null);
                        // A result with no first row counts as zero images.
                        int imageCount = imagesCursor.moveToFirst() ? imagesCursor.getInt(0) : 0;
                        imagesCursor.close();
                        dbMusic.close();
                        dbImage.close();
                        // Pages are added in a fixed order, ringtones before backgrounds; with
                        // both counts at zero the adapter has no pages.
                        if (imageCount > 0) {
                            BackgroundPageFragment backgroundPage = new BackgroundPageFragment();
                            String title = this.getString(R.string.backgrounds);
                            fragments.add(backgroundPage);
                            titles.add(title);
                        }

                        // Both lists are filled before the adapter is set, so the pager sees every
                        // page from the start.
                        viewPager.setAdapter(adapter);
                        tabLayout.setupWithViewPager(viewPager);
                        return root;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment keeps no reference to the destroyed view hierarchy; binding is
        // only set between onCreateView and onDestroyView.
        this.binding = null;
    }
}
