package support;

import android.content.Context;
import android.widget.FrameLayout;

import app.receiver.TaggedReceiver;
import network.NetworkListener;

/**
 * Builds the connectivity receiver of a banner area and keeps the context it is registered
 * with, so that the same context unregisters it.
 */
public final class ReceiverHelper {
    public final Object receiver;
    public final Object context;
    public final FrameLayout container;

    public ReceiverHelper(NetworkListener listener, Context context, FrameLayout container) {
        this.receiver = new TaggedReceiver(listener, 3);
        this.context = context;
        this.container = container;
    }
}
