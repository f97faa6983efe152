/*
 * Plays one asset at a time through a single MediaPlayer, tracking its own idle, ready and ended
 * state in playbackInfo. A caller prepares an asset, asks the focus manager for a command and
 * passes it to updatePlayWhenReady; applyPlayWhenReady then starts, pauses or restarts the player
 * to match. Position and duration read 0 while idle.
 */
package playback;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;

import java.io.IOException;

import compat.PlatformCompat;

/**
 * The app's asset player: a MediaPlayer driven the way its callers expect, by a play-when-ready
 * flag that audio focus may veto. It must be used on the main thread.
 */
public final class AudioPlayer {
    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;
    /** Player commands returned by the focus manager. */
    public static final int COMMAND_DO_NOT_PLAY = -1;
    public static final int COMMAND_PLAY_WHEN_READY = 1;

    public final MediaPlayer mediaPlayer = new MediaPlayer();
    public final PlaybackInfo playbackInfo = new PlaybackInfo();
    public final AudioFocusManager audioFocusManager;
    /**
     * The flag as last set by updatePlayWhenReady or cleared on completion; it is false whenever
     * the focus command was do-not-play.
     */
    private boolean playWhenReady;

    public AudioPlayer(PlaybackController controller) {
        this.audioFocusManager = new AudioFocusManager(controller);
        // Completion keeps the media loaded but clears the flag, so a later request to play
        // reaches the ended branch of applyPlayWhenReady and restarts from 0.
        mediaPlayer.setOnCompletionListener(player -> {
            playbackInfo.playbackState = STATE_ENDED;
            playWhenReady = false;
            controller.playing.setValue(Boolean.FALSE);
        });
    }

    public void verifyApplicationThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    /** Loads an asset and plays it once it is ready, if play-when-ready is set. */
    public void prepare(AssetFileDescriptor descriptor) throws IOException {
        // Reset first so that a new data source can be set from any earlier state; prepare blocks
        // until the asset is ready.
        mediaPlayer.reset();
        mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
        mediaPlayer.prepare();
        playbackInfo.playbackState = STATE_READY;
        playbackInfo.positionUs = 0;
        applyPlayWhenReady();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** playWhenReady is kept as asked; playback runs only when the focus command allows it. */
    public void updatePlayWhenReady(int playerCommand, int reason, boolean playWhenReady) {
        // Example: a request for true with COMMAND_DO_NOT_PLAY stores false, so the player pauses;
        // true with COMMAND_PLAY_WHEN_READY stores true.
        this.playWhenReady = playWhenReady && playerCommand != COMMAND_DO_NOT_PLAY;
        applyPlayWhenReady();
    }

    /** Stops playback and releases the loaded media; error is kept for callers that pass one. */
    public void stopInternal(Object error) {
        if (playbackInfo.playbackState != STATE_IDLE) {
            // Converts the millisecond position to microseconds before reset discards it; a player
            // that is already idle keeps its stored position.
            playbackInfo.positionUs = mediaPlayer.getCurrentPosition() * 1000L;
            mediaPlayer.reset();
        }
        playbackInfo.playbackState = STATE_IDLE;
        playbackInfo.error = error;
    }

    public int getCurrentPosition() {
        return playbackInfo.playbackState == STATE_IDLE ? 0 : mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return playbackInfo.playbackState == STATE_IDLE ? 0 : mediaPlayer.getDuration();
    }

    private void applyPlayWhenReady() {
        // A finished track with the flag set seeks back to 0 and becomes ready again, so playing
        // after the end restarts it.
        if (playbackInfo.playbackState == STATE_ENDED && playWhenReady) {
            mediaPlayer.seekTo(0);
            playbackInfo.playbackState = STATE_READY;
        }
        if (playbackInfo.playbackState != STATE_READY) {
            return;
        }
        if (playWhenReady && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        } else if (!playWhenReady && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * State shared between the player and its callers: playbackState, the position saved at stop
     * in microseconds, and the error passed to stopInternal.
     */
    public static final class PlaybackInfo {
        public int playbackState = STATE_IDLE;
        public long positionUs;
        public Object error;
    }

    /** Holds audio focus while the player wants to play and gives it up when it goes idle. */
    public static final class AudioFocusManager {
        public final PlaybackController controller;

        AudioFocusManager(PlaybackController controller) {
            this.controller = controller;
        }

        public int updateAudioFocus(int playbackState, boolean playWhenReady) {
            // When idle or not wanting to play, focus is dropped and the command just mirrors the
            // flag, so false gives do-not-play.
            if (playbackState == STATE_IDLE || !playWhenReady) {
                abandonFocus();
                return playWhenReady ? COMMAND_PLAY_WHEN_READY : COMMAND_DO_NOT_PLAY;
            }
            return requestFocus() == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
                    ? COMMAND_PLAY_WHEN_READY : COMMAND_DO_NOT_PLAY;
        }

        private int requestFocus() {
            AudioManager audioManager = controller.audioManager;
            if (Build.VERSION.SDK_INT >= 26) {
                // The request is built once and stored on the controller, so that abandonFocus on
                // API 26 and above releases the same request.
                if (controller.focusRequest == null) {
                    controller.focusRequest = PlatformCompat.audioFocusRequestBuilder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(new AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_MEDIA)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
                            .build();
                }
                return audioManager.requestAudioFocus(controller.focusRequest);
            }
            return audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        private void abandonFocus() {
            AudioManager audioManager = controller.audioManager;
            if (Build.VERSION.SDK_INT >= 26) {
                // Before any request has been built there is nothing to abandon on API 26 and
                // above.
                if (controller.focusRequest != null) {
                    PlatformCompat.abandonAudioFocusRequest(audioManager, controller.focusRequest);
                }
            } else {
                audioManager.abandonAudioFocus(null);
            }
        }
    }
}
