package util;

/**
 * Holds the current network type: 0 unknown, 1 offline, 2 Wi-Fi, 3 2G, 4 3G, 5 4G, 6 other
 * cellular, 7 Ethernet, 8 other, 9 5G SA, 10 5G NSA.
 */
public final class NetworkTypeWatcher {
    private int networkType;

    public int getNetworkType() {
        return networkType;
    }

    public static void updateNetworkType(NetworkTypeWatcher watcher, int networkType) {
        watcher.networkType = networkType;
    }
}
