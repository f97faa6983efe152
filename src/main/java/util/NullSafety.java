package util;

import kotlin.jvm.internal.Intrinsics;

/**
 * The Kotlin null checks under the names the ad and receiver code uses; each forwards to
 * Intrinsics.
 */
public final class NullSafety {
    private NullSafety() {
    }

    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
