package loading;

import android.app.Activity;
import android.content.Context;

import java.util.Arrays;
import java.util.Locale;

/**
 * Per-activity helper. Kind 0 serves the permission prompts of ContentHolder through activity;
 * kind 1 answers the splash scan's questions about the approved asset names.
 */
public final class DialogHelper {
    public final Activity activity;
    public final int kind;

    public DialogHelper(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public Context getContext() {
        return activity;
    }

    /** True when file is one of the names in the string-array arrayRes. */
    public boolean hasItem(int arrayRes, String file) {
        return Arrays.asList(activity.getResources().getStringArray(arrayRes)).contains(file);
    }

    /** The display name of an approved file: its name without the extension; null otherwise. */
    public String findName(int arrayRes, String file) {
        if (!hasItem(arrayRes, file)) {
            return null;
        }
        int dot = file.lastIndexOf('.');
        return dot > 0 ? file.substring(0, dot) : file;
    }

    /** Milliseconds as "mm:ss", e.g. 125000 gives "02:05". */
    public static String formatDuration(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
