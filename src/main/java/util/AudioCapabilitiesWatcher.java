package util;

import audio.AudioSupport;

/** Holds the audio capabilities last reported by its HDMI plug receiver. */
public final class AudioCapabilitiesWatcher {
    private AudioSupport capabilities;

    /** The last capabilities, or null before the first report. */
    public AudioSupport getCapabilities() {
        return capabilities;
    }

    public static void onCapabilitiesChanged(AudioCapabilitiesWatcher watcher, AudioSupport capabilities) {
        watcher.capabilities = capabilities;
    }
}
