package app.media.base;

import functions.RewardCallback;

/**
 * A callback that does nothing and always returns null when invoked.
 */
public final class NullValueProvider implements RewardCallback {

    @Override
    public final Object invoke() {
        return null;
    }
}
