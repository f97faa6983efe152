package playback;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.media.base.BaseMediaFragment;
import model.RingtoneItem;
import util.DelayedAction;

/**
 * One player per application for the ringtone lists. It plays bundled assets and publishes
 * whether it plays, the track's duration and position (ms), and the track's row in the fragment's
 * shown list.
 */
public final class PlaybackController {
    private static PlaybackController instance;

    public final Application application;
    public final AudioPlayer player;
    public final MutableLiveData<Boolean> playing = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Integer> duration = new MutableLiveData<>();
    public final MutableLiveData<Integer> position = new MutableLiveData<>();
    public final MutableLiveData<Integer> nowPlayingTitle = new MutableLiveData<>();
    /** Asset paths of the listed ringtones, in list order. */
    public List<String> names = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AudioManager audioManager;
    public AudioFocusRequest focusRequest;
    public BaseMediaFragment fragment;

    private PlaybackController(Application application) {
        this.application = application;
        this.audioManager = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
        this.player = new AudioPlayer(this);
    }

    /** The application's controller; fragment becomes the one it plays for. */
    public static PlaybackController getInstance(Application application, BaseMediaFragment fragment) {
        if (instance == null || instance.application != application) {
            instance = new PlaybackController(application);
        }
        instance.fragment = fragment;
        return instance;
    }

    /** Plays the asset at path from its start. */
    public void play(String path) {
        player.verifyApplicationThread();
        try (AssetFileDescriptor descriptor = application.getAssets().openFd(path)) {
            player.prepare(descriptor);
        } catch (IOException e) {
            Log.e("PlaybackController", "Cannot play " + path, e);
            return;
        }
        int command = player.audioFocusManager.updateAudioFocus(player.playbackInfo.playbackState, true);
        player.updatePlayWhenReady(command, 1, true);
        nowPlayingTitle.setValue(shownIndex(path));
        duration.setValue(player.getDuration());
        position.setValue(0);
        playing.setValue(player.getPlayWhenReady());
        handler.postDelayed(new DelayedAction(this, 5), 400L);
    }

    /**
     * The row of path in the list the fragment shows now (filtered by a search or not): the
     * now-playing title is read from that list by this index.
     */
    private int shownIndex(String path) {
        List<RingtoneItem> shown = fragment.adapter.items;
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).uri.equals(path)) {
                return i;
            }
        }
        return -1;
    }

    public void pause() {
        player.verifyApplicationThread();
        player.updatePlayWhenReady(AudioPlayer.COMMAND_DO_NOT_PLAY, 1, false);
        playing.setValue(Boolean.FALSE);
        handler.removeCallbacksAndMessages(null);
    }
}
