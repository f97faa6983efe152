package app.ringtone.list;

import android.widget.Filter;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import model.RingtoneItem;

import viewmodels.RingtoneViewModel;

/**
 * Filters the adapter's ringtones by title prefix; results replace only the adapter's visible
 * list.
 */
public final class RingtoneFilter extends Filter {

    public final RingtoneAdapter adapter;

    public RingtoneFilter(RingtoneAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        List<RingtoneItem> filteredList = new ArrayList<>();
        // A null or empty constraint restores every ringtone in allItems.
        if (constraint == null || constraint.length() == 0) {
            filteredList.addAll(adapter.allItems);
        } else {
            String filterPattern = constraint.toString().toLowerCase().trim();
            for (RingtoneItem item : adapter.allItems) {
                // Case-insensitive prefix match on the title: "Bell" matches "be" but not "ell".
                if (item.title.toLowerCase().startsWith(filterPattern)) {
                    filteredList.add(item);
                }
            }
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = filteredList;
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        // Only items is replaced, so the next filter still searches the full allItems. The
        // selection follows its ringtone into the new list, or is cleared when it is not shown.
        RingtoneItem selected = adapter.selectedPosition >= 0 ? adapter.items.get(adapter.selectedPosition) : null;
        adapter.items = (List<RingtoneItem>) results.values;
        adapter.selectedPosition = adapter.items.indexOf(selected);
        adapter.notifier.notifyChanged();
        // Shows the fragment's empty view when no row matches, hides it otherwise.
        new ViewModelProvider(adapter.callback.requireActivity()).get(RingtoneViewModel.class)
                .playbackState.setValue(!adapter.items.isEmpty());
    }
}
