package tracking;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

/** Tracks whether the active network is connected and validated. */
public final class NetworkTracker {
    public static final String TAG = "WM-NetworkStateTracker";

    private final ConnectivityManager connectivityManager;
    /** The state last set, or null before the first. */
    public State state;

    public NetworkTracker(Context context) {
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** The active network's state as ConnectivityManager reports it now. */
    public State readState() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        boolean validated = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        return new State(info != null && info.isConnected(), validated);
    }

    public void setState(State state) {
        this.state = state;
    }

    /** A network state: connected, and validated (internet access checked by the system). */
    public static final class State {
        public final boolean connected;
        public final boolean validated;

        public State(boolean connected, boolean validated) {
            this.connected = connected;
            this.validated = validated;
        }
    }
}
