/*
 * Forwards each change of the search text to the adapter's filter and leaves submission to the
 * SearchView's default handling.
 */
package app.ringtones.ui;

import android.widget.SearchView;

import com.meltetro.modules.ringtones.fragment.RingtonesFragment;

public final class RingtoneSearchListener implements SearchView.OnQueryTextListener {

    public final RingtonesFragment fragment;

    public RingtoneSearchListener(RingtonesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // Filtering runs on every keystroke, including an empty string when the field is cleared.
        fragment.adapter.filter.filter(newText);
        return true;
    }
}
