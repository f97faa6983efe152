package util;

import android.os.Build;

/** The device's API level, settable so tests can take other branches. */
public final class DeviceInfo {
    public static int sdkInt = Build.VERSION.SDK_INT;

    private DeviceInfo() {
    }
}
