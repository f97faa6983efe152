package pager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

/** Applies each of its transformers to a page, in the order they were added. */
public final class CombinedPageTransformer implements ViewPager2.PageTransformer {
    public final ArrayList<ViewPager2.PageTransformer> transformers = new ArrayList<>();

    @Override
    public void transformPage(@NonNull View page, float position) {
        for (ViewPager2.PageTransformer transformer : transformers) {
            transformer.transformPage(page, position);
        }
    }
}
