/*
 * Abstract contract that turns an input into a launch Intent and turns a result code plus Intent
 * back into an output; by default it offers no synchronous result.
 */
package activityresult;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract {
    public abstract Intent createIntent(Context context, Object input);

    public SynchronousResult getSynchronousResult(Context context, Object input) {
        Intrinsics.checkNotNullParameter(context, "context");
        return null;
    }

    public abstract Object parseResult(int resultCode, Intent intent);
}
