/*
 * Content screen for images: it loads them from a MediaRepository, created with argument 1 and
 * closed by try-with-resources, and uses the backgrounds layout.
 */
package com.meltetro.modules.wallpapers.fragment;

import com.meltetro.R;

import java.util.ArrayList;

import data.MediaRepository;

import content.ContentFragment;

public class BackgroundsFragment extends ContentFragment {

    @Override
    public final ArrayList loadItems() {
        try (MediaRepository repo = new MediaRepository(getContext(),  1)) {
            return repo.getImages();
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_backgrounds;
    }
}
