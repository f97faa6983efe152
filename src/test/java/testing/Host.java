/*
 * Static helpers give the tests what a device would supply. They set the decoded audio length
 * through ShadowMediaPlayer, advance the paused main looper, wait for the next started activity,
 * start the app from its manifest, and register a media store provider. The provider keeps
 * inserted rows in memory and gives each row a cache file for writes.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What a device provides around the app: decoded audio lengths, a media store, the main loop. */
public final class Host {
    private Host() {
    }

    /** Every audio source decodes to this many milliseconds. */
    public static void audioLength(int ms) {
        // The lambda ignores the source, so every source reports the same duration, with no
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(ms, 0));
    }

    public static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs every task due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper (and waits for background work) until the app starts an activity. */
    public static Intent nextStartedActivity() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Up to 200 rounds of 50 ms of looper time (10 simulated seconds) with a 10 ms real sleep
        // each, so background threads can finish before the assertion fails.
        for (int i = 0; i < 200; i++) {
            idle(50);
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // reported once.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no activity was started");
    }

    /**
     * Starts the app as Android does: creates the manifest's content providers, starts the
     * launcher activity, runs until it opens the next screen, shows that screen and closes the
     * finished launcher. Returns the controller of the screen shown.
     */
    public static ActivityController<? extends Activity> startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager packages = app.getPackageManager();
        String name = app.getPackageName();
        // Providers are created first, from their ProviderInfo with its authority, so the launcher
        // activity can reach them during setup.
        for (ProviderInfo provider : packages.getPackageInfo(name, PackageManager.GET_PROVIDERS).providers) {
            Class<? extends ContentProvider> type = Class.forName(provider.name).asSubclass(ContentProvider.class);
            Robolectric.buildContentProvider(type).create(provider);
        }
        Intent launch = packages.getLaunchIntentForPackage(name);
        ActivityController<? extends Activity> launcher = Robolectric.buildActivity(activity(launch), launch).setup();
        Intent next = nextStartedActivity();
        // The launcher is paused before the next screen is set up and is stopped and destroyed
        // afterwards, in the order Android uses when one activity opens another.
        launcher.pause();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(activity(next), next).setup();
        launcher.stop().destroy();
        return screen;
    }

    private static Class<? extends Activity> activity(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    public static MediaStoreProvider mediaStore() {
        // "media" is MediaStore's authority, so resolver calls on MediaStore URIs reach this
        // provider.
        return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** The media store: rows by Uri, each with a file that openOutputStream writes. */
    public static final class MediaStoreProvider extends ContentProvider {
        /**
         * Insertion order is kept, so the first row saved is the first one iterated.
         */
        public final Map<Uri, ContentValues> rows = new LinkedHashMap<>();
        /**
         * When true, insert returns null, which callers see as a failed insert.
         */
        public boolean refuseInserts;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (refuseInserts) {
                return null;
            }
            // Row ids follow the current count: the first insert under a uri gives uri/1, the
            // second uri/2.
            Uri row = Uri.withAppendedPath(uri, String.valueOf(rows.size() + 1));
            rows.put(row, new ContentValues(values));
            return row;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            rows.get(uri).putAll(values);
            return 1;
        }

        public File file(Uri uri) {
            // Each row maps to a cache file named after its last segment, for example media-1.
            return new File(getContext().getCacheDir(), "media-" + uri.getLastPathSegment());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try {
                // The file is created first so that opening it in a read mode also works for a new
                // row.
                file(uri).createNewFile();
            } catch (IOException e) {
                throw new FileNotFoundException(e.getMessage());
            }
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query returns an empty cursor with no columns.
            return new MatrixCursor(new String[0]);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Returns 1 only when the row existed.
            return rows.remove(uri) == null ? 0 : 1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
