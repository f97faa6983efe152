/*
 * Groups the favourites layout's root frame with its tab layout and pager, which are kept as plain
 * objects, plus a kind tag; getRoot returns the root frame for the fragment to show.
 */
package support;

import android.widget.FrameLayout;

/** The views of the favourites layout that MeFragment keeps (kind 5). */
public final class FragmentMeBinding {
    public final FrameLayout root;
    public final Object tabLayout;
    public final Object viewPager;
    public final int kind;

    public FragmentMeBinding(FrameLayout root, Object tabLayout, Object viewPager, int kind) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.kind = kind;
    }

    public FrameLayout getRoot() {
        return root;
    }
}
