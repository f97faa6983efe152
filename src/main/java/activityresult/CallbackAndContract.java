/*
 * Pairs a result callback with the contract that parses raw results for it; the constructor
 * rejects a null for either one.
 */
package activityresult;

import kotlin.jvm.internal.Intrinsics;

public final class CallbackAndContract {

    public final ResultCallback callback;

    public final ActivityResultContract contract;

    public CallbackAndContract(ActivityResultContract contract, ResultCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(contract, "contract");
        this.callback = callback;
        this.contract = contract;
    }
}
