package common;

import android.content.Intent;

import java.util.ArrayList;

import broadcast.ReceiverRecord;

/**
 * An intent queued for delivery to the receivers it matched.
 */
public final class PendingBroadcast {
    public final Intent intent;
    public final ArrayList<ReceiverRecord> receivers;
    /** A merge tag the callers pass (28); kept, never read. */
    public final int kind;

    public PendingBroadcast(Intent intent, ArrayList<ReceiverRecord> receivers, int kind) {
        this.intent = intent;
        this.receivers = receivers;
        this.kind = kind;
    }
}
