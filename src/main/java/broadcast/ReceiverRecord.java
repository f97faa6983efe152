package broadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * One registration of a receiver with one filter. broadcasting marks it while a send is matching;
 * dead is set on unregistration so queued deliveries skip it.
 */
public final class ReceiverRecord {
    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    public boolean broadcasting;
    public boolean dead;

    public ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
        this.filter = filter;
        this.receiver = receiver;
    }
}
