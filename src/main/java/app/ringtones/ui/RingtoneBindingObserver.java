/*
 * Binds an observed value to a view according to kind. Kind 0 looks up the adapter item at the
 * observed position and shows its title in a text view. Any other kind mirrors a playing flag onto
 * an image view's selected state and reveals a second view when playing becomes true.
 */
package app.ringtones.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import app.ringtone.list.RingtoneAdapter;

import com.google.android.material.textview.MaterialTextView;
import com.meltetro.modules.ringtones.fragment.RingtonesFragment;

public final class RingtoneBindingObserver implements Observer {

    public final Object owner;
    public final View target;
    public final int kind;

    public RingtoneBindingObserver(Object owner, View target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                Integer position = (Integer) value;
                RingtoneAdapter adapter = ((RingtonesFragment) owner).adapter;
                String title = adapter.items.get(position).title;
                ((MaterialTextView) target).setText(title);
                break;
            default:
                boolean playing = (boolean) value;
                AppCompatImageView imageView = (AppCompatImageView) owner;
                imageView.setSelected(playing);

                // The target is only ever made visible here; a false value leaves its visibility
                // as it was.
                if (playing) {
                    View view = target;
                    view.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
