package compat;

import android.os.Bundle;

/**
 * BundleCompat.getParcelable with the class fixed to ActivityResult.
 */
public final class BundleCompatHelper {
    private BundleCompatHelper() {
    }

    @SuppressWarnings("deprecation")
    public static Object getParcelable(Bundle bundle, String key) {
        return bundle.getParcelable(key);
    }
}
