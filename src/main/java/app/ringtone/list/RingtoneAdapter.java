/*
 * Shows a list of ringtones as rows, keeps at most one row selected and ties that row to the
 * shared PlaybackController. RingtoneFilter searches allItems and swaps in a new items list, and
 * the holders created here read the adapter's fields and set selectedPosition when clicked. The
 * constructor hands the controller the initial item URIs as its names list, one per item in list
 * order. On bind, the selected row gets a faint white background, a selected icon and a
 * remaining-time display, with an UpdateRunnable scheduled while playback runs; every other row
 * shows its stored duration text.
 */
package app.ringtone.list;

import androidx.core.content.ContextCompat;
import compat.UpdateRunnable;

import androidx.core.graphics.ColorUtils;

import playback.PlaybackController;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.meltetro.R;

import app.media.base.BaseMediaFragment;

import model.RingtoneInfo;
import model.RingtoneItem;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseViewHolder;
import recycler.RecyclerAdapter;

public final class RingtoneAdapter extends RecyclerAdapter implements Filterable {

    public final BaseMediaFragment callback;
    /**
     * The list shown now; RingtoneFilter replaces it, and row positions and selectedPosition index
     * into it.
     */
    public List<RingtoneItem> items;
    public final List<Integer> icons;
    /**
     * Index in items of the selected row, or -1 when no row is selected.
     */
    public int selectedPosition = -1;
    public final PlaybackController playbackController;
    public final Context context;
    /**
     * Copy taken at construction; RingtoneFilter searches this rather than items, so a wider
     * search can bring back rows a narrower one hid.
     */
    public final ArrayList<RingtoneItem> allItems;
    public final RingtoneFilter filter;

    public RingtoneAdapter(Context context, ArrayList<Integer> icons,
                           ArrayList<RingtoneItem> items, BaseMediaFragment callback) {
        super();
        this.filter = new RingtoneFilter(this);
        this.icons = icons;
        this.items = items;
        this.allItems = new ArrayList<>(items);
        this.callback = callback;
        this.context = context;
        Application application = (Application) context.getApplicationContext();
        this.playbackController = PlaybackController.getInstance(application, callback);
        List<String> paths = new ArrayList<>();
        for (RingtoneItem item : this.items) {
            paths.add(item.uri);
        }
        this.playbackController.names = paths;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ringtone_list_item, parent, false);
        return new RingtoneViewHolder(this, v);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        RingtoneViewHolder ringtoneHolder = (RingtoneViewHolder) holder;
        RingtoneItem ringtone = items.get(position);
        int icon = icons.get(position);

        int id = ringtone.id;
        String title = ringtone.title;
        String uri = ringtone.uri;
        String duration = ringtone.durationText;
        boolean isFavorite = ringtone.isChecked;

        RingtoneInfo info = new RingtoneInfo();
        info.id = id;
        info.title = title;
        info.uri = uri;
        info.durationText = duration;
        info.isFavorite = isFavorite;
        info.icon = icon;

        // The holder keeps a RingtoneInfo snapshot for the settings screen and the item itself for
        // click handling.
        ringtoneHolder.info = info;
        ringtoneHolder.item = ringtone;

        Log.d("LOf", ringtone.size +"");

        //title
        String titleText = ringtone.title;
        ringtoneHolder.titleView.setText(titleText);


        String sizeText = new StringBuilder().append(ringtone.size).append("").toString();
        ringtoneHolder.countView.setText(sizeText);

        //icon
        ringtoneHolder.iconView.setImageResource(icon);
        RingtoneAdapter owner = ringtoneHolder.adapter;
        boolean isCurrentSelected = position == owner.selectedPosition;
        ringtoneHolder.iconView.setSelected(isCurrentSelected);

        //selected background
        View view = ringtoneHolder.view;
        if (position == owner.selectedPosition) {
            int whiteColor = ContextCompat.getColor(view.getContext(), R.color.white);
            // An alpha of 30 out of 255 gives white at about 12% opacity over the row.
            int bg = ColorUtils.setAlphaComponent(whiteColor, 30);
            view.setBackgroundColor(bg);
        } else {
            // Reset explicitly because a recycled view may still carry the selected background
            // from an earlier binding.
            view.setBackgroundResource(android.R.color.transparent);
        }

        //update duration playing position
        if (position == owner.selectedPosition) {
            ringtoneHolder.updateTime();
            PlaybackController controller = owner.playbackController;
            // While playing, an UpdateRunnable for this holder is posted after 400 ms; otherwise
            // every pending callback and message on the controller's handler is dropped, not only
            // those posted for this row.
            if (Boolean.TRUE.equals(controller.playing.getValue())) {
                controller.handler.postDelayed(
                        new UpdateRunnable(controller, ringtoneHolder, 11, false), 400);
            } else {
                controller.handler.removeCallbacksAndMessages(null);
            }
        }
        else{
            // Non-selected rows restore the stored duration text, replacing any remaining time a
            // recycled holder showed before.
            ringtoneHolder.durationView.setText(ringtone.durationText);
        }
    }

    @Override
    public Filter getFilter() {
        return this.filter;
    }
}
