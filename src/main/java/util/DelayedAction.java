package util;

import android.media.MediaPlayer;

import com.meltetro.modules.ringtones.activity.CustomRingtonesActivity;

import loading.DialogHelper;
import playback.PlaybackController;

/**
 * Periodic progress updates. Kind 5 publishes the list player's position and duration and repeats
 * every 400 ms while it plays; kind 8 moves the ringtone screen's seek bar and time and repeats
 * every second while its player plays.
 */
public final class DelayedAction implements Runnable {
    public final Object owner;
    public final int kind;

    public DelayedAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                PlaybackController controller = (PlaybackController) owner;
                controller.position.setValue(controller.player.getCurrentPosition());
                controller.duration.setValue(controller.player.getDuration());
                if (Boolean.TRUE.equals(controller.playing.getValue())) {
                    controller.handler.postDelayed(this, 400L);
                }
                return;
            }
            default: {
                CustomRingtonesActivity activity = (CustomRingtonesActivity) owner;
                MediaPlayer player = activity.player;
                if (player == null) {
                    return;
                }
                activity.seekBar.setMax(player.getDuration());
                activity.seekBar.setProgress(player.getCurrentPosition());
                activity.durationView.setText(DialogHelper.formatDuration(player.getCurrentPosition()));
                if (player.isPlaying()) {
                    activity.handler.postDelayed(this, 1000L);
                }
            }
        }
    }
}
