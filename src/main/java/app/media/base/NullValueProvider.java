/*
 * Zero-argument Kotlin function that returns null on every call; it is used as the ad callback.
 */
package app.media.base;

import kotlin.jvm.functions.Function0;

public final class NullValueProvider implements Function0 {

    @Override
    public final Object invoke() {
        return null;
    }
}
