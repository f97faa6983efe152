package app.ringtones.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import app.ringtone.list.RingtoneAdapter;

import com.google.android.material.textview.MaterialTextView;
import com.meltetro.modules.ringtones.fragment.RingtonesFragment;

public final class RingtoneBindingObserver implements Observer {

    public final Object object1;
    public final View object2;
    public final int kind;

    /**
     * Kind 0 needs a RingtonesFragment and a MaterialTextView; any other kind needs an
     * AppCompatImageView and any View.
     */
    public RingtoneBindingObserver(Object object1, View object2, int i) {
        kind = i;
        this.object1 = object1;
        this.object2 = object2;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0:
                // The value is an index into adapter.items; null or out of range throws.
                Integer position = (Integer) o;
                RingtoneAdapter adapter = ((RingtonesFragment) object1).adapter;
                String title = adapter.items.get(position).title;
                ((MaterialTextView) object2).setText(title);
                break;
            default:
                boolean isCustomNotification = (boolean) o;
                AppCompatImageView imageView = (AppCompatImageView) object1;
                imageView.setSelected(isCustomNotification);

                // The view is only ever shown here, never hidden again by this observer.
                if (isCustomNotification) {
                    View view = object2;
                    view.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
