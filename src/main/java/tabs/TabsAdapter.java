/*
 * Pages come from two parallel lists: page i shows fragments[i] and is titled titles[i]. The page
 * count comes from fragments alone, so titles needs an entry for every page.
 */
package tabs;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** One page per fragment, titled by the title at the same index. */
public final class TabsAdapter extends FragmentPagerAdapter {
    public final ArrayList<String> titles = new ArrayList<>();
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public TabsAdapter(FragmentManager fragmentManager) {
        // With this behaviour only the fragment of the shown page is resumed, and the others stop
        // at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
