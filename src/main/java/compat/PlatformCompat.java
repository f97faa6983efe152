/*
 * Static wrappers over platform calls: reading a sticky broadcast through a not-exported
 * registration, building and abandoning audio focus requests, and setting a configuration's colour
 * mode.
 */
package compat;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public abstract class PlatformCompat {

	// Flag 4 registers the receiver as not exported.
	public static Intent registerNotExportedReceiver(Context context, IntentFilter filter) {
		// With a null receiver nothing stays registered; the call only returns the current sticky
		// intent matching the filter, or null when there is none.
		return context.registerReceiver(null, filter, Context.RECEIVER_NOT_EXPORTED);
	}

	public static AudioFocusRequest.Builder audioFocusRequestBuilder(int focusGain) {
		return new AudioFocusRequest.Builder(focusGain);
	}

	public static AudioFocusRequest.Builder audioFocusRequestBuilder(AudioFocusRequest request) {
		return new AudioFocusRequest.Builder(request);
	}

	public static void setColorMode(Configuration configuration, int colorMode) {
		configuration.colorMode = colorMode;
	}

	public static void abandonAudioFocusRequest(AudioManager manager, AudioFocusRequest request) {
		manager.abandonAudioFocusRequest(request);
	}
}
