package app.ringtones.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.base.BaseMediaFragment;

import com.meltetro.R;

import data.MediaRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Ringtone page that lists the stored ringtones.
 */
public class RingtonePageFragment extends BaseMediaFragment {

    /**
     * Load the ringtone list for the page.
     * Assigns icon IDs cyclically from a preset list.
     */
    @Override
    public final void loadItems() {
        // Order sets the icon cycle: item i gets iconIds[i % 8], since the list holds 8 icons.
        List<Integer> iconIds = new ArrayList<>();
        iconIds.add(R.drawable.glass_empty);
        iconIds.add(R.drawable.glass_wine);
        iconIds.add(R.drawable.martini);
        iconIds.add(R.drawable.margorita);
        iconIds.add(R.drawable.mai_tai);
        iconIds.add(R.drawable.old_fashion);
        iconIds.add(R.drawable.pina_colada);
        iconIds.add(R.drawable.mug);

        // try-with-resources closes the repository even if getAll() throws; items is read before
        // the close.
        try (MediaRepository repository = new MediaRepository(getContext(), 0)) {
            items = repository.getRingtones();
        }

        int count = items.size();
        ArrayList<Integer> resultIconIds = new ArrayList<>();
        // Starts at -1 so the first increment selects index 0.
        int iconPositionCounter = -1;

        for (int i = 0; i < count; i++) {
            iconPositionCounter++;
            // Wraps back to the first icon. With 10 items the icon indexes are 0..7, then 0, 1.
            if (iconPositionCounter >= iconIds.size()) {
                iconPositionCounter = 0;
            }
            Integer iconPos = iconIds.get(iconPositionCounter);
            resultIconIds.add(iconPos);
        }

        // icons holds one icon ID per item, in items order. An empty items list leaves it
        // empty.
        icons = resultIconIds;
    }

    /**
     * Inflate the layout for the ringtone page.
     *
     * @return Inflated {@link View} for the page
     */
    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the returned view is not yet added to container.
        return inflater.inflate(R.layout.app_ringtones_page_fragment, container, false);
    }

    /**
     * Initialize views: RecyclerView and empty state.
     */
    @Override
    public final void setupViews(View view) {
        recyclerView = view.findViewById(R.id.app_ringtones_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Tells RecyclerView that adapter content changes do not change its own size.
        recyclerView.setHasFixedSize(true);

        TextView emptyView = view.findViewById(R.id.app_ringtones_empty_view);
        // Empty state is decided once, from the adapter's count at setup time, and is not
        // refreshed here.
        RecyclerView.Adapter<?> currentAdapter = recyclerView.getAdapter();
        // Throws NullPointerException if the adapter field was null when set above.
        Objects.requireNonNull(currentAdapter);
        emptyView.setVisibility(currentAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
