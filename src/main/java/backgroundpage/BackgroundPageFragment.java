package backgroundpage;

import com.meltetro.modules.wallpapers.fragment.BackgroundsFragment;

/** The backgrounds tab of the favourites screen: the stored images, as on the backgrounds page. */
public class BackgroundPageFragment extends BackgroundsFragment {
}
