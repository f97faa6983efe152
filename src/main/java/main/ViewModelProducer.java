/*
 * Supplies, on each invoke, one piece of MainActivity's view-model lookup chosen by kind; the
 * factory and store are read from the activity at call time.
 */
package main;

import com.meltetro.modules.main.activity.MainActivity;

import kotlin.jvm.functions.Function0;
import model.ModelExtras;

/** Supplies MainActivity's view-model store (kind 1), factory (kind 0) or creation extras (kind 2). */
public final class ViewModelProducer implements Function0 {
    public final MainActivity activity;
    public final int kind;

    public ViewModelProducer(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            // Every kind other than 0 and 1 lands here and gets a new extras object on each call.
            default:
                return new ModelExtras();
        }
    }
}
