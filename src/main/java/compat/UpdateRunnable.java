package compat;

import app.ringtone.list.RingtoneViewHolder;
import playback.PlaybackController;

/**
 * Kind 11 redraws the selected row while the controller plays, so its remaining time counts
 * down; the row's bind posts the next one. The flag is kept as given.
 */
public final class UpdateRunnable implements Runnable {
    public final PlaybackController controller;
    public final RingtoneViewHolder holder;
    public final int kind;
    public final boolean flag;

    public UpdateRunnable(PlaybackController controller, RingtoneViewHolder holder, int kind, boolean flag) {
        this.controller = controller;
        this.holder = holder;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (Boolean.TRUE.equals(controller.playing.getValue())) {
            holder.adapter.notifyItemChanged(holder.adapter.selectedPosition);
        }
    }
}
