package activityresult;

import functions.RewardCallback;

import random.RandomSource;

import runtime.FunctionBase;

public final class RequestCodeGenerator extends FunctionBase implements RewardCallback {
    public static final RequestCodeGenerator INSTANCE = new RequestCodeGenerator(0);

    public RequestCodeGenerator(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        RandomSource.COMPANION.getClass();
        // nextInt returns a value from 0 to 2147418111. Adding 65536 gives codes from 65536 up to
        // Integer.MAX_VALUE without overflow.
        return RandomSource.PLATFORM.getRandom().nextInt(2147418112) + 65536;
    }
}
