package runtime;

import kotlin.jvm.internal.Lambda;

/**
 * Base of the Java lambdas: Kotlin's Lambda with its arity.
 */
public abstract class FunctionBase extends Lambda<Object> {
    public FunctionBase(int arity) {
        super(arity);
    }
}
