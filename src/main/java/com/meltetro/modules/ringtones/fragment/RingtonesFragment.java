/*
 * Shows the ringtone list with a search box, a now-playing bar and link and back buttons, built on
 * BaseMediaFragment, whose inherited fields (adapter, items, icons, playbackController and views)
 * are filled and used here. loadItems reads the rows from MediaRepository and builds a matching
 * list of row icons. setupViews attaches the adapter to the recycler. onCreateView installs the
 * toolbar and fetches a RingtoneViewModel scoped to the activity. It then connects that model's
 * LiveData, the playback controller's LiveData, the buttons and the search box to observer and
 * listener objects, most of which take this fragment.
 */
package com.meltetro.modules.ringtones.fragment;

import support.ModelProvider;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import viewmodels.RingtoneViewModel;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.textview.MaterialTextView;
import com.meltetro.R;

import app.media.base.BaseMediaFragment;

import app.ringtones.ui.PlaybackStateObserver;
import app.ringtones.ui.RingtoneBindingObserver;
import app.ringtones.ui.RingtoneControlClickListener;
import app.ringtones.ui.RingtoneSearchListener;

import data.MediaRepository;

import model.ModelExtras;

import java.util.ArrayList;

public class RingtonesFragment extends BaseMediaFragment {


    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        Context context = requireContext();
        context.getApplicationContext();

        // attachToRoot is false; the returned view is added to container by the caller.
        return inflater.inflate(R.layout.fragment_ringtones, container, false);
    }

    @Override
    public final void setupViews(View view) {
        recyclerView = view.findViewById(R.id.media_recycler_view);

        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
            // A fixed size lets RecyclerView skip laying itself out again when adapter contents
            // change; rows are still laid out as usual.
            recyclerView.setHasFixedSize(true);
        } else {
            // Without the recycler only an error is logged and the adapter stays unattached, so no
            // rows appear.
            Log.e("RingtonesFragment", "RecyclerView not found in the layout");
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lookups below search this root, so the layout must hold each id used here;
        // findViewById returns null otherwise.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        // Install the toolbar as the support action bar
        activity.setSupportActionBar(toolbar);
        // Rebuilds the options menu for the newly installed action bar.
        activity.invalidateOptionsMenu();

        this.emptyView = rootView.findViewById(R.id.empty_view);
        this.preferences = rootView.findViewById(R.id.preference);

        // Obtain the view model scoped to the activity
        FragmentActivity owner = requireActivity();
        // Store and factory come from the activity rather than the fragment, so the view model
        // outlives this view and is shared with other fragments of the activity that use the same
        // key.
        ViewModelStore viewModelStore = owner.getViewModelStore();
        ViewModelProvider.Factory factory = owner.getDefaultViewModelProviderFactory();
        ModelExtras extras = new ModelExtras();
        ModelProvider provider = new ModelProvider(viewModelStore, factory, extras);
        KClass<RingtoneViewModel> modelClass = Reflection.getOrCreateKotlinClass(RingtoneViewModel.class);
        String canonicalName = modelClass.getQualifiedName();
        // getQualifiedName is null for local and anonymous classes, which therefore have no key.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key is the androidx default-key prefix plus the class name, for example the prefix
        // followed by viewmodels.RingtoneViewModel, the same key ViewModelProvider.get(Class)
        // builds, so both ways reach one instance.
        RingtoneViewModel viewModel = provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));

        viewModel.playbackState.observe(getViewLifecycleOwner(), new PlaybackStateObserver(this, 0));
        // true while the list shows rows; the filter updates it on each search.
        viewModel.playbackState.setValue(!adapter.items.isEmpty());

        // Set click listeners for player controls
        emptyView.setOnClickListener(new RingtoneControlClickListener(this, 4));
        // The empty view and the open-link button share listener number 4, so both act alike;
        // back2 uses 3.
        rootView.findViewById(R.id.open_link).setOnClickListener(new RingtoneControlClickListener(this, 4));
        rootView.findViewById(R.id.back2).setOnClickListener(new RingtoneControlClickListener(this, 3));

        // Also bound to the view lifecycle, so observation ends when this view is destroyed.
        viewModel.progressState.observe(getViewLifecycleOwner(), new PlaybackStateObserver(this, 1));

        View audiovisualize = rootView.findViewById(R.id.audiovisualize);
        AppCompatImageView previous = rootView.findViewById(R.id.previous);
        AppCompatImageView play = rootView.findViewById(R.id.play);
        AppCompatImageView next = rootView.findViewById(R.id.next);
        MaterialTextView nowPlayingTitle = rootView.findViewById(R.id.now_playing_title);


        // Numbers 2, 1 and 0 go to previous, play and next, each with this fragment.
        previous.setOnClickListener(new RingtoneControlClickListener(this, 2));
        play.setOnClickListener(new RingtoneControlClickListener(this, 1));
        next.setOnClickListener(new RingtoneControlClickListener(this, 0));

        // Bound to the view lifecycle too, so a new view never leaves the old one observed.
        this.playbackController.nowPlayingTitle.observe(getViewLifecycleOwner(), new RingtoneBindingObserver(this, nowPlayingTitle, 0));


        // This observer gets the play button and the visualizer view instead of the fragment, and
        // receives each change of playing.
        this.playbackController.playing.observe(getViewLifecycleOwner(), new RingtoneBindingObserver(play, audiovisualize, 1));

        // Find the SearchView widget
        SearchView searchView = rootView.findViewById(R.id.searchView);
        // Set up search listener
        searchView.setOnQueryTextListener(new RingtoneSearchListener(this));
        return rootView;
    }

    @Override
    public final void loadItems() {
        // Eight drawable ids, used in this list order; the rows cycle through them.
        ArrayList<Integer> iconIds = new ArrayList<>();

        iconIds.add(R.drawable.icons_android);
        iconIds.add(R.drawable.icons_android_1);
        iconIds.add(R.drawable.icons_android_2);
        iconIds.add(R.drawable.icons_android_3);
        iconIds.add(R.drawable.icons_android_6);
        iconIds.add(R.drawable.icons_android_4);
        iconIds.add(R.drawable.icons_android_5);
        iconIds.add(R.drawable.icons_android_7);

        // try-with-resources closes the repository once the rows are read, even if getRingtones
        // throws.
        try (MediaRepository dataLoader = new MediaRepository(getContext(), 0)) {
            items = dataLoader.getRingtones();
        }

        ArrayList<Integer> rowIcons = new ArrayList<>();
        int mediaCount = items.size();
        // Starts at -1 so the first increment gives 0; with 10 rows, rows 0 to 7 get icons 0 to 7,
        // row 8 wraps to icon 0 and row 9 to icon 1.
        int iconIndex = -1;

        for (int i = 0; i < mediaCount; i++) {
            iconIndex++;
            if (iconIndex >= iconIds.size()) {
                iconIndex = 0;
            }
            Integer value = iconIds.get(iconIndex);
            rowIcons.add(value);
        }
        // icons has one entry per item in the same order, so row i uses icons.get(i); with no
        // items both lists are empty.
        icons = rowIcons;
    }
}
