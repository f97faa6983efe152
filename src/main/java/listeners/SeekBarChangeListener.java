/*
 * Seeks the ringtone screen's MediaPlayer while the user drags the circular seek bar. Start and
 * stop of tracking do nothing, and kind is not read.
 */
package listeners;

import com.meltetro.modules.ringtones.activity.CustomRingtonesActivity;

import me.tankery.lib.circularseekbar.CircularSeekBar;

/** Kind 0 moves the ringtone screen's player to where the user drags the seek bar. */
public final class SeekBarChangeListener implements CircularSeekBar.OnCircularSeekBarChangeListener {
    public final CustomRingtonesActivity activity;
    public final int kind;

    public SeekBarChangeListener(CustomRingtonesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(CircularSeekBar seekBar, float progress, boolean fromUser) {
        // fromUser skips progress set by code, so programmatic updates to the bar never cause a
        // seek. The null check covers a screen that has no player.
        if (fromUser && activity.player != null) {
            // seekTo takes milliseconds, so the bar's progress is treated as milliseconds and
            // truncated; for example, 1234.9 seeks to 1234.
            activity.player.seekTo((int) progress);
        }
    }

    @Override
    public void onStopTrackingTouch(CircularSeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(CircularSeekBar seekBar) {
    }
}
