/*
 * Moves a RegistryLifecycleObserver through start, stop, start and destroy on a hand-driven
 * LifecycleRegistry and checks the ResultRegistry after each step. Start registers the key's
 * callback and delivers the pending results, stop removes the callback while new results wait, and
 * destroy unregisters the key and detaches the observer.
 */
package activityresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegistryLifecycleObserverTest {

    private static final class Owner implements LifecycleOwner {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }
    }

    private static final class Contract extends ActivityResultContract {
        @Override
        public Intent createIntent(Context context, Object input) {
            return new Intent();
        }

        @Override
        public Object parseResult(int resultCode, Intent intent) {
            // Joins the code and the action, so a delivered raw result reads like -1:done and can
            // be told apart from the ready-parsed value.
            return resultCode + ":" + intent.getAction();
        }
    }

    @Test
    public void startDeliversPendingResultsOnceStopKeepsThemDestroyUnregisters() {
        ResultRegistry registry = new ResultRegistry();
        Owner owner = new Owner();
        ArrayList<Object> results = new ArrayList<>();
        RegistryLifecycleObserver observer = new RegistryLifecycleObserver(registry, "k", results::add, new Contract());
        // The container and the key map are wired by hand as a registration would leave them, so
        // the observer finds its own entries.
        LifecycleContainer container = new LifecycleContainer(owner.lifecycle);
        owner.lifecycle.addObserver(observer);
        container.observers.add(observer);
        registry.keyToLifecycleContainers.put("k", container);
        // One parsed and one raw result are pending, to check that both are delivered and that the
        // parsed one comes first.
        registry.parsedPendingResults.put("k", "parsed");
        registry.pendingResults.putParcelable("k", new ActivityResult(-1, new Intent("done")));

        owner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertEquals(Arrays.asList("parsed", "-1:done"), results);
        assertTrue(registry.keyToCallback.containsKey("k"));
        assertTrue(registry.parsedPendingResults.isEmpty());
        // Delivered results leave both pending maps, so a later start cannot deliver them again.
        assertFalse(registry.pendingResults.containsKey("k"));

        owner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertFalse(registry.keyToCallback.containsKey("k"));
        // Put while stopped, this result finds no callback and stays pending until the next start
        // delivers it.
        registry.pendingResults.putParcelable("k", new ActivityResult(0, new Intent("later")));
        owner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertEquals(Arrays.asList("parsed", "-1:done", "0:later"), results);

        owner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        assertFalse(registry.keyToCallback.containsKey("k"));
        assertTrue(container.observers.isEmpty());
        // Destroy removes the observer from the lifecycle as well as from the container, and
        // delivers nothing more.
        assertEquals(0, owner.lifecycle.getObserverCount());
        assertEquals(3, results.size());
    }
}
