package gallery;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.meltetro.R;

/** Lets a page's caption trail behind the image and fade as the page leaves. */
public final class TextPageTransformer implements ViewPager2.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        View text = page.findViewById(R.id.page_text);
        if (text != null) {
            text.setTranslationX(page.getWidth() * position / 2f);
            text.setAlpha(1f - Math.min(1f, Math.abs(position)));
        }
    }
}
