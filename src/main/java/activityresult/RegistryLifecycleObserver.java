/*
 * Links one key of a ResultRegistry to a lifecycle. On ON_START it installs the callback and
 * delivers any result that arrived earlier. On ON_STOP it detaches the callback, and on ON_DESTROY
 * it unregisters the key. Pending results exist in two forms: values that are already parsed, and
 * raw ActivityResults kept in a Bundle. Each one is removed before it is delivered, so it reaches
 * the callback only once.
 */
package activityresult;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RegistryLifecycleObserver implements LifecycleEventObserver {

    public final ResultRegistry registry;

    public final String key;

    public final ResultCallback callback;

    public final ActivityResultContract contract;

    public RegistryLifecycleObserver(ResultRegistry registry, String key, ResultCallback callback, ActivityResultContract contract) {
        this.registry = registry;
        this.key = key;
        this.callback = callback;
        this.contract = contract;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        Intrinsics.checkNotNullParameter(registry, "this$0");
        Intrinsics.checkNotNullParameter(key, "$key");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(contract, "$contract");
        Lifecycle.Event startEvent = Lifecycle.Event.ON_START;
        Map keyToCallback = registry.keyToCallback;
        String resultKey = key;
        // The callback is registered before pending results are delivered, so keyToCallback
        // already holds the key while onResult runs.
        if (startEvent == event) {
            keyToCallback.put(resultKey, new CallbackAndContract(contract, callback));
            LinkedHashMap parsedPendingResults = registry.parsedPendingResults;
            // A parsed pending value is passed to the callback unchanged. The raw Bundle entry
            // below is first parsed with contract.parseResult. If both kinds exist for the key, a
            // single start delivers both.
            if (parsedPendingResults.containsKey(resultKey)) {
                Object parsedResult = parsedPendingResults.get(resultKey);
                parsedPendingResults.remove(resultKey);
                callback.onResult(parsedResult);
            }
            Bundle bundle = registry.pendingResults;
            ActivityResult activityResult = bundle.getParcelable(resultKey);
            if (activityResult != null) {
                bundle.remove(resultKey);
                callback.onResult(contract.parseResult(activityResult.resultCode, activityResult.data));
                return;
            }
            return;
        }
        // ON_STOP only removes the callback. The key stays registered until ON_DESTROY calls
        // unregister.
        if (Lifecycle.Event.ON_STOP == event) {
            keyToCallback.remove(resultKey);
        } else if (Lifecycle.Event.ON_DESTROY == event) {
            registry.unregister(resultKey);
        }
    }
}
