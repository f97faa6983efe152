package activityresult;

import android.os.Bundle;

import androidx.lifecycle.LifecycleObserver;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The registry state the lifecycle observers read: callbacks by key, results parsed while no
 * callback was started, raw ActivityResults waiting in a Bundle, and each key's lifecycle
 * observers.
 */
public class ResultRegistry {
    public final Map<String, CallbackAndContract> keyToCallback = new HashMap<>();
    public final LinkedHashMap<String, Object> parsedPendingResults = new LinkedHashMap<>();
    public final Bundle pendingResults = new Bundle();
    public final Map<String, LifecycleContainer> keyToLifecycleContainers = new HashMap<>();

    /**
     * Drops the key's callback and pending results and removes its observers from the lifecycle.
     */
    public final void unregister(String key) {
        keyToCallback.remove(key);
        parsedPendingResults.remove(key);
        pendingResults.remove(key);
        LifecycleContainer container = keyToLifecycleContainers.remove(key);
        if (container != null) {
            for (Object observer : container.observers) {
                container.lifecycle.removeObserver((LifecycleObserver) observer);
            }
            container.observers.clear();
        }
    }
}
