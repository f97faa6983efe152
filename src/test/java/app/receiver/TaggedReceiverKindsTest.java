/*
 * Checks that TaggedReceiver routes each broadcast by its integer kind to the object it wraps: 1
 * to a BroadcastTracker, 2 to a NetworkTracker, 4 to a NetworkTypeWatcher, 5 to an
 * AutoModeManager, and the default kind, here 6, to an AudioCapabilitiesWatcher. Network cases set
 * the active NetworkInfo through Robolectric's ConnectivityManager shadow, then pass
 * CONNECTIVITY_ACTION by calling onReceive directly. DeviceInfo.sdkInt is static and one test
 * lowers it, so it is put back after every test.
 */
package app.receiver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import audio.AudioSupport;
import theme.AutoModeManager;
import tracking.BroadcastTracker;
import tracking.NetworkTracker;
import util.AudioCapabilitiesWatcher;
import util.DeviceInfo;
import util.NetworkTypeWatcher;

@RunWith(RobolectricTestRunner.class)
public class TaggedReceiverKindsTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);

    @After
    public void resetSdkInt() {
        DeviceInfo.sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * Replaces the shadow's active network. The network is always marked available, and connected
     * sets both the detailed state and the connected flag.
     */
    private void setActiveNetwork(int type, int subtype, boolean connected) {
        NetworkInfo.DetailedState state = connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(state, type, subtype, true, connected));
    }

    /**
     * A new watcher per call, so each reading reflects only the network set just before.
     */
    private int networkType() {
        NetworkTypeWatcher watcher = new NetworkTypeWatcher();
        new TaggedReceiver(watcher, 4).onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return watcher.getNetworkType();
    }

    @Test
    public void kind1GivesIntentToTracker() {
        BroadcastTracker tracker = new BroadcastTracker();
        TaggedReceiver receiver = new TaggedReceiver(tracker, 1);
        Intent intent = new Intent(Intent.ACTION_BATTERY_LOW);
        receiver.onReceive(context, intent);
        // A null intent does not replace the intent already recorded.
        receiver.onReceive(context, null);
        assertSame(intent, tracker.lastIntent);
    }

    @Test
    public void kind2UpdatesStateOnlyOnConnectivityChange() {
        NetworkTracker tracker = new NetworkTracker(context);
        TaggedReceiver receiver = new TaggedReceiver(tracker, 2);
        // A non-connectivity action leaves the state unset.
        receiver.onReceive(context, new Intent(Intent.ACTION_BATTERY_LOW));
        assertNull(tracker.state);
        receiver.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Robolectric's default active network reads as connected.
        assertTrue(tracker.state.connected);
        setActiveNetwork(ConnectivityManager.TYPE_WIFI, 0, false);
        receiver.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertFalse(tracker.state.connected);
    }

    @Test
    public void kind4MapsActiveNetworkToType() {
        setActiveNetwork(ConnectivityManager.TYPE_WIFI, 0, true);
        // Connected Wi-Fi maps to 2.
        assertEquals(2, networkType());
        setActiveNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, false);
        // A disconnected LTE network maps to 1.
        assertEquals(1, networkType());
        // With sdkInt lowered to 30, connected LTE maps to 5.
        DeviceInfo.sdkInt = 30;
        setActiveNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true);
        assertEquals(5, networkType());
    }

    @Test
    public void kind4AsksTelephonyWhetherLteIs5gOnApi31() {
        setActiveNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true);
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        // At the runtime's own sdkInt, an NR non-standalone override makes LTE report 10; with no
        // override it stays 5.
        shadowOf(telephony).setTelephonyDisplayInfo(new TelephonyDisplayInfo(TelephonyManager.NETWORK_TYPE_LTE, TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA));
        assertEquals(10, networkType());
        shadowOf(telephony).setTelephonyDisplayInfo(new TelephonyDisplayInfo(TelephonyManager.NETWORK_TYPE_LTE, TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NONE));
        assertEquals(5, networkType());
    }

    @Test
    public void kind5CallsOnChange() {
        AutoModeManager manager = new AutoModeManager();
        // One broadcast gives one onChange call.
        new TaggedReceiver(manager, 5).onReceive(context, new Intent(Intent.ACTION_TIME_CHANGED));
        assertEquals(1, manager.changeCount);
    }

    @Test
    public void defaultKindIgnoresStickyReplayAndReadsHdmiPlug() {
        AudioCapabilitiesWatcher watcher = new AudioCapabilitiesWatcher();
        TaggedReceiver receiver = new TaggedReceiver(watcher, 6);
        Intent plugged = new Intent(AudioManager.ACTION_HDMI_AUDIO_PLUG)
                .putExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 1)
                .putExtra(AudioManager.EXTRA_ENCODINGS, new int[]{AudioFormat.ENCODING_AC3, AudioFormat.ENCODING_PCM_16BIT})
                .putExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 6);
        // Sent before the receiver exists, so registering replays it as the initial sticky
        // broadcast, which the default kind ignores; the capabilities stay null.
        context.sendStickyBroadcast(plugged);
        context.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG), Context.RECEIVER_EXPORTED);
        assertNull(watcher.getCapabilities());
        context.sendBroadcast(plugged);
        // A normal broadcast arrives through the main looper, so it is handled only once the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        AudioSupport support = watcher.getCapabilities();
        // The extra listed AC3 before PCM 16-bit, but the stored encodings come back with PCM
        // 16-bit first; the channel count is taken from the extra.
        assertArrayEquals(new int[]{AudioFormat.ENCODING_PCM_16BIT, AudioFormat.ENCODING_AC3}, support.encodings);
        assertEquals(6, support.maxChannelCount);
        // Without the plug extras the watcher falls back to PCM 16-bit only and 2 channels.
        receiver.onReceive(context, new Intent(AudioManager.ACTION_HDMI_AUDIO_PLUG));
        assertArrayEquals(new int[]{AudioFormat.ENCODING_PCM_16BIT}, watcher.getCapabilities().encodings);
        assertEquals(2, watcher.getCapabilities().maxChannelCount);
    }
}
