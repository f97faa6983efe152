package tracking;

import android.content.Intent;

/** Keeps the broadcasts its receiver delivers; the last one is the current state. */
public class BroadcastTracker {
    /** The last intent received, or null before the first. */
    public Intent lastIntent;

    public void onBroadcast(Intent intent) {
        lastIntent = intent;
    }
}
