/*
 * Zero-argument Kotlin function that returns a new random request code on each call.
 */
package activityresult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;

public final class RequestCodeGenerator extends Lambda<Object> implements Function0<Object> {
    public static final RequestCodeGenerator INSTANCE = new RequestCodeGenerator(0);

    public RequestCodeGenerator(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        // nextInt(2147418112) returns 0 to 2147418111. Adding 65536 gives a range of 65536 to
        // Integer.MAX_VALUE, so the result never fits in 16 bits.
        return Random.Default.nextInt(2147418112) + 65536;
    }
}
