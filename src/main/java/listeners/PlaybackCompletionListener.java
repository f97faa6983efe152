/*
 * When the track ends, restores the ringtone screen's idle state: it shows the play icon, sets the
 * status to the play string, stops the visualizer animation and drops pending progress updates.
 */
package listeners;

import android.media.MediaPlayer;
import android.view.View;

import com.meltetro.R;
import com.meltetro.modules.ringtones.activity.CustomRingtonesActivity;

/** Puts the ringtone screen back in its paused state when the track ends. */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final CustomRingtonesActivity activity;

    public PlaybackCompletionListener(CustomRingtonesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        activity.playIcon.setVisibility(View.VISIBLE);
        activity.statusText.setText(activity.getString(R.string.play));
        activity.visualizer.animating = false;
        // Removing the queued progressUpdater runs keeps the progress display from changing after
        // the track has ended.
        activity.handler.removeCallbacks(activity.progressUpdater);
    }
}
