/*
 * Holds one ringtone row's views and turns its clicks into playback or settings actions. The
 * constructor wires the settings icon and the whole row to ItemClickListener with actions 0 and 1,
 * and onBindViewHolder sets info and item for the ringtone the row shows. A row click either
 * toggles pause and resume on the already selected row or asks the fragment to start the tapped
 * ringtone, then refreshes the old and new selected rows. updateTime turns the controller's
 * duration and position into a countdown for the selected row.
 */
package app.ringtone.list;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.meltetro.R;
import com.meltetro.modules.ringtones.activity.CustomRingtonesActivity;

import eventbus.EventBus;

import events.RingtoneSettingsClickedEvent;

import model.RingtoneInfo;
import model.RingtoneItem;

import playback.AudioPlayer;
import playback.PlaybackController;

import util.DelayedAction;

import java.util.Locale;

import recycler.BaseViewHolder;

public final class RingtoneViewHolder extends BaseViewHolder {

    public final RingtoneAdapter adapter;
    public final View itemView;
    /**
     * Starts as an empty RingtoneInfo until the first bind; this is what the settings screen
     * receives.
     */
    public RingtoneInfo info;
    public RingtoneItem item;

    public final MaterialTextView titleView;
    public final TextView durationView;
    public final MaterialTextView countView;
    public final AppCompatImageView iconView;


    public RingtoneViewHolder(RingtoneAdapter adapter, View view) {
        super(view);
        this.info = new RingtoneInfo();
        this.adapter = adapter;
        this.itemView = view;

        this.titleView = view.findViewById(R.id.title);
        this.durationView = view.findViewById(R.id.duration);
        ImageView settingsIcon = view.findViewById(R.id.settings_icon);
        iconView = view.findViewById(R.id.icon);
        countView = view.findViewById(R.id.count);
        settingsIcon.setOnClickListener(new ItemClickListener(this, 0));
        view.setOnClickListener(new ItemClickListener(this, 1));
        // Only Arabic and Hebrew count as right-to-left here; the settings icon is turned 180
        // degrees for every other language.
        boolean isLtr = !Locale.getDefault().getLanguage().equals("ar")
                        && !Locale.getDefault().getLanguage().equals("he");
        settingsIcon.setRotation(isLtr ? 180f : 0f);
    }

    // Shows the remaining playback time as mm:ss
    public void updateTime() {
        Integer duration = adapter.playbackController.duration.getValue();
        Integer position = adapter.playbackController.position.getValue();
        if (duration != null && position != null) {
            // Example: duration 95000 and position 20000 leave 75000 ms, which is 75 s and shows
            // as 01:15; when either value is null the text stays as it was.
            long remainingDuration = duration - position;
            if (remainingDuration < 0) {
                remainingDuration = 0;
            }
            int totalSeconds = (int) remainingDuration / 1000;
            int minutes = totalSeconds / 60;
            int seconds = totalSeconds % 60;
            String time = String.format("%02d:%02d", minutes, seconds);
            this.durationView.setText(time);
        }
    }

    void onItemClicked() {
        int oldPosition = adapter.selectedPosition;
        RecyclerView recyclerView = ownerRecyclerView;
        int newPosition;
        // A holder not attached to a RecyclerView gets -1, which clears the selection.
        if (recyclerView == null) {
            newPosition = -1;
        } else {
            newPosition = getAdapterPosition();
        }
        adapter.selectedPosition = newPosition;

        if (newPosition == oldPosition) {
            PlaybackController controller = adapter.playbackController;
            Boolean playing = controller.playing.getValue();
            if (playing != null && playing) {
                controller.pause();
            } else {
                // Resume playback: request audio focus and play when ready
                AudioPlayer player = controller.player;
                player.verifyApplicationThread();
                int playbackState = player.playbackInfo.playbackState;
                int playerCommand = player.audioFocusManager.updateAudioFocus(playbackState, true);
                player.updatePlayWhenReady(playerCommand, playerCommand != AudioPlayer.COMMAND_PLAY_WHEN_READY ? 2 : 1, true);
                // Setting playing here means the next tap on this row takes the pause branch.
                controller.playing.setValue(Boolean.TRUE);
                controller.handler.postDelayed(new DelayedAction(controller, 5), 400L);
            }
        } else {
            String path = this.item.uri;
            adapter.callback.startPlayback(newPosition, path);
        }
        // Both rows are rebound so the old one drops its highlight and timer and the new one gains
        // them.
        adapter.notifier.notifyItemChanged(oldPosition);
        adapter.notifier.notifyItemChanged(adapter.selectedPosition);
    }

    void onSettingsClicked() {
        // The event is posted before the activity starts; the bound info goes along as an extra
        // keyed by the RINGTONE_INFO string resource.
        EventBus.getDefault().post(new RingtoneSettingsClickedEvent());
        Intent intent = new Intent(adapter.context, CustomRingtonesActivity.class);
        intent.putExtra(adapter.context.getString(R.string.RINGTONE_INFO), this.info);
        adapter.context.startActivity(intent);
    }
}
