package com.google.android.gms.common.wrappers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public abstract class a_2 {

	// Flag 4 registers the receiver as not exported.
	public static Intent d(Context context, IntentFilter filter) {
		return context.registerReceiver(null, filter, 4);
	}

	public static AudioFocusRequest.Builder e(int focusGain) {
		return new AudioFocusRequest.Builder(focusGain);
	}

	public static AudioFocusRequest.Builder i(AudioFocusRequest request) {
		return new AudioFocusRequest.Builder(request);
	}

	public static void l() {

	}

	public static void m(Configuration configuration, int colorMode) {
		configuration.colorMode = colorMode;
	}

	/**
	 * Gives up focus for this request; it must be the same request that gained focus.
	 */
	public static void n(AudioManager manager, AudioFocusRequest request) {
		manager.abandonAudioFocusRequest(request);
	}
}
