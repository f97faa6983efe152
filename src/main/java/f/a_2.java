package f;

import F2.f_2;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

public abstract class a_2 {
    public abstract Intent a(Context context, Object input);

    /**
     * For any input this default only checks that context is non-null, then returns null.
     */
    public f_2 b(Context context, Object input) {
        Intrinsics.checkNotNullParameter(context, "context");
        return null;
    }

    public abstract Object c(int resultCode, Intent intent);
}
