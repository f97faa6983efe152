package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

import common.PendingBroadcast;

/**
 * In-process broadcasts. Senders match their intent against actions and queue a PendingBroadcast
 * (see ContactPickerActivity); handler message 1 then delivers the queue on the main thread.
 * receivers is also the lock for both maps and the queue.
 */
public final class LocalBroadcaster {
    private static final Object INSTANCE_LOCK = new Object();
    private static LocalBroadcaster instance;

    public final Context appContext;
    public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receivers = new HashMap<>();
    public final HashMap<String, ArrayList<ReceiverRecord>> actions = new HashMap<>();
    public final ArrayList<PendingBroadcast> pendingBroadcasts = new ArrayList<>();
    public final Handler handler;

    private LocalBroadcaster(Context appContext) {
        this.appContext = appContext;
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    executePendingBroadcasts();
                } else {
                    super.handleMessage(msg);
                }
            }
        };
    }

    /**
     * The one instance for the application. A new application (a new test under Robolectric) gets a
     * fresh instance, so no receiver outlives its application.
     */
    public static LocalBroadcaster getInstance(Context context) {
        synchronized (INSTANCE_LOCK) {
            Context appContext = context.getApplicationContext();
            if (instance == null || instance.appContext != appContext) {
                instance = new LocalBroadcaster(appContext);
            }
            return instance;
        }
    }

    /** Registers the receiver for every action of the filter. */
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receivers) {
            ReceiverRecord record = new ReceiverRecord(filter, receiver);
            receivers.computeIfAbsent(receiver, key -> new ArrayList<>(1)).add(record);
            for (int i = 0; i < filter.countActions(); i++) {
                actions.computeIfAbsent(filter.getAction(i), key -> new ArrayList<>(1)).add(record);
            }
        }
    }

    /** Delivers everything queued, including what receivers queue meanwhile; dead records are skipped. */
    private void executePendingBroadcasts() {
        while (true) {
            PendingBroadcast[] broadcasts;
            synchronized (receivers) {
                if (pendingBroadcasts.isEmpty()) {
                    return;
                }
                broadcasts = pendingBroadcasts.toArray(new PendingBroadcast[0]);
                pendingBroadcasts.clear();
            }
            for (PendingBroadcast broadcast : broadcasts) {
                for (ReceiverRecord record : broadcast.receivers) {
                    if (!record.dead) {
                        record.receiver.onReceive(appContext, broadcast.intent);
                    }
                }
            }
        }
    }
}
