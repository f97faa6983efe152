/*
 * Reacts to boolean updates for the ringtone fragment, with the behaviour fixed by kind at
 * construction. Kind 0 hides or shows the fragment's empty view and preferences view together. Any
 * other kind acts only when the fragment's controller reports playing: it toggles the adapter's
 * controller between pause and play, then refreshes the list.
 */
package app.ringtones.ui;

import util.DelayedAction;

import android.view.View;

import androidx.lifecycle.Observer;

import app.ringtone.list.RingtoneAdapter;

import playback.PlaybackController;

import com.meltetro.modules.ringtones.fragment.RingtonesFragment;

import playback.AudioPlayer;

/**
 * An observer on {@link RingtonesFragment} that reacts to a boolean state.
 * Kind 0: hide both views when the value is true, show them otherwise
 * Kind 1: toggle ringtone playback when the fragment's playback flag is set
 */
public final class PlaybackStateObserver implements Observer {

    /**
     * Selects the branch in onChanged: 0 for the visibility toggle, every other value for the
     * playback toggle.
     */
    public final int kind;
    public final RingtonesFragment fragment;

    public PlaybackStateObserver(RingtonesFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // The cast requires a Boolean, but only kind 0 uses it; the other branch ignores it and
        // reads the controllers' own playing flags instead.
        Boolean hideViews = (Boolean) value;
        switch (kind) {
            case 0:
                fragment.emptyView.setVisibility(hideViews ? View.GONE : View.VISIBLE);
                fragment.preferences.setVisibility(hideViews ? View.GONE : View.VISIBLE);
                break;
            default:
                if (fragment.playbackController.playing.getValue()) {
                    RingtoneAdapter adapter = fragment.adapter;
                    PlaybackController controller = adapter.playbackController;
                    Boolean playing = controller.playing.getValue();
                    if (playing != null && playing) {
                        controller.pause();
                    } else {
                        // Start playback and mark the controller as playing
                        AudioPlayer player = controller.player;
                        player.verifyApplicationThread();
                        int state = player.playbackInfo.playbackState;
                        int command = player.audioFocusManager.updateAudioFocus(state, true);
                        // Passes 2 as the second argument unless the focus manager returned
                        // COMMAND_PLAY_WHEN_READY, in which case it passes 1.
                        player.updatePlayWhenReady(command, command != AudioPlayer.COMMAND_PLAY_WHEN_READY ? 2 : 1, true);
                        controller.playing.setValue(Boolean.TRUE);
                        // Posts a DelayedAction with code 5 on the controller's handler to run 400
                        // ms later, after the playing flag has already been set to true.
                        controller.handler.postDelayed(new DelayedAction(controller, 5), 400L);
                    }
                    // Rebinds every row after either branch so that the list reflects the new
                    // playing state.
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

}
