package audio;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;

import java.util.Arrays;

/** The audio encodings and channel count an HDMI output accepts. */
public final class AudioSupport {
    /** Supported AudioFormat encodings, ascending. */
    public final int[] encodings;
    public final int maxChannelCount;

    public AudioSupport(int[] encodings, int maxChannelCount) {
        this.encodings = encodings != null ? encodings.clone() : new int[0];
        Arrays.sort(this.encodings);
        this.maxChannelCount = maxChannelCount;
    }

    /**
     * Reads an ACTION_HDMI_AUDIO_PLUG intent: its encodings and channel count (8 when missing)
     * when plugged, else 16-bit PCM stereo, as also for a null intent. The context is not read.
     */
    public static AudioSupport fromIntent(Context context, Intent intent) {
        if (intent == null || intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 0) {
            return new AudioSupport(new int[]{AudioFormat.ENCODING_PCM_16BIT}, 2);
        }
        return new AudioSupport(intent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS), intent.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 8));
    }
}
