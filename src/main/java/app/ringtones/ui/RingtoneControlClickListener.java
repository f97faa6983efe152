/*
 * Handles taps on the ringtone screen's controls, with kind chosen per listener. Kinds 0 and 2
 * move the adapter's selected position forward or back with wrap-around, start playback of that
 * item through the adapter's callback, and refresh the list. Kind 1 toggles the adapter's
 * controller between pause and play. Kind 3 opens the start-side drawer of the hosting activity.
 * Any other kind launches a view intent for the link resource.
 */
package app.ringtones.ui;

import util.DelayedAction;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.ringtone.list.RingtoneAdapter;

import com.meltetro.R;
import com.meltetro.modules.main.activity.MainActivity;
import com.meltetro.modules.ringtones.fragment.RingtonesFragment;

import app.media.ContentHolder;

import playback.PlaybackController;

import ringtone.RingtoneHost;

import playback.AudioPlayer;

import model.RingtoneItem;

/**
 * Click handler for the ringtone screen.
 * Kind 0: next ringtone, 1: play/pause, 2: previous ringtone, 3: open the drawer, other: open the link.
 */
public final class RingtoneControlClickListener implements View.OnClickListener {

    public final int kind;
    public final RingtonesFragment fragment;

    public RingtoneControlClickListener(RingtonesFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                RingtoneAdapter adapter = fragment.adapter;
                // Wraps to the first item after the last: with 5 items, position 4 gives (4 + 1) %
                // 5 = 0. The list must be non-empty, because a size of 0 makes the modulo divide
                // by zero.
                int position = (adapter.selectedPosition + 1) % adapter.items.size();
                adapter.selectedPosition = position;
                RingtoneItem item = adapter.items.get(position);

                // Reads selectedPosition back after storing it, so the callback receives the same
                // index as the item whose uri is passed.
                adapter.callback.startPlayback(adapter.selectedPosition, item.uri);
                adapter.notifyDataSetChanged();
                return;
            }
            case 1: {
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
                    // Follows the same start sequence as PlaybackStateObserver. The focus result
                    // picks 1 or 2 as the second argument, the playing flag is set, and a delayed
                    // action is posted for 400 ms later.
                    player.updatePlayWhenReady(command, command != AudioPlayer.COMMAND_PLAY_WHEN_READY ? 2 : 1, true);
                    controller.playing.setValue(Boolean.TRUE);
                    controller.handler.postDelayed(new DelayedAction(controller, 5), 400L);
                }
                adapter.notifyDataSetChanged();
                return;
            }
            case 2: {
                RingtoneAdapter adapter = fragment.adapter;
                int previous = adapter.selectedPosition - 1;
                // Wraps to the last item before the first: with 5 items, position 0 gives -1,
                // which becomes 4. An in-range result such as 2, from position 3, is left
                // unchanged by the modulo.
                adapter.selectedPosition = previous < 0 ? adapter.items.size() - 1 : previous % adapter.items.size();
                RingtoneItem item = adapter.items.get(adapter.selectedPosition);

                adapter.callback.startPlayback(adapter.selectedPosition, item.uri);
                adapter.notifyDataSetChanged();
                return;
            }
            case 3: {
                Fragment current = fragment;
                // The drawer opens only when the activity is a RingtoneHost; otherwise the click
                // does nothing.
                if (current.getActivity() instanceof RingtoneHost) {
                    ContentHolder binding = ((MainActivity) current.getActivity()).binding;
                    DrawerLayout drawerLayout = (DrawerLayout) binding.source;
                    drawerLayout.openDrawer(GravityCompat.START);
                }
                return;
            }
            default: {
                // Opens the link stored in the string resource
                Activity activity = fragment.requireActivity();
                // If no installed app handles the view intent, the exception is caught and the
                // click has no effect.
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.link_url))));
                } catch (ActivityNotFoundException e) {
                }
                return;
            }
        }
    }
}
