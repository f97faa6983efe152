package activityresult;

import ads.contract.IntentContract;

import runtime.NullSafety;

/**
 * Pairs a result callback with the contract that parses its results. Neither may be null.
 */
public final class CallbackAndContract {

    public final ResultCallback callback;

    public final IntentContract contract;

    public CallbackAndContract(IntentContract contract, ResultCallback callback) {
        NullSafety.checkNotNullParameter(callback, "callback");
        NullSafety.checkNotNullParameter(contract, "contract");
        this.callback = callback;
        this.contract = contract;
    }
}
