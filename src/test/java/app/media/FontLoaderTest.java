/*
 * Drives FontLoader.loadTypeface against a Robolectric content provider that serves a real font
 * file, checking the result codes, the cache and how LoadCallback hands results on.
 * installProvider registers a package signed with CERT that owns an "authority" provider, then
 * creates FontFilesProvider for it; each load test calls it first. The provider's static queries
 * counter and served file name are shared by all tests. So tests reset queries before counting and
 * restore served after changing it. Native graphics mode lets the served bytes be parsed as a
 * font.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import androidx.core.util.Consumer;
import support.FontCallbackHandler;

/** Native graphics, so a file is read as a font as a device reads it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontLoaderTest {
    private static final byte[] CERT = {1, 2, 3};
    /**
     * One set holding one certificate, the same bytes the installed package is signed with, so
     * requests built with CERTS pass the signature check.
     */
    private static final List<List<byte[]>> CERTS = Collections.singletonList(Collections.singletonList(CERT));

    /** Serves one regular font (or the file named in served) from the test resources. */
    public static final class FontFilesProvider extends ContentProvider {
        /**
         * Counts query calls; static so the tests can read it, and never reset by the provider
         * itself.
         */
        static int queries;
        /**
         * Resolved with Class.getResource, so a bare name is looked up next to FontLoaderTest and
         * a name starting with a slash is looked up from the classpath root.
         */
        static String served = "NotoSansLydian-Regular.ttf";

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            queries++;
            MatrixCursor cursor = new MatrixCursor(projection);
            // One row of seven values, matched in order to the caller's projection; MatrixCursor
            // rejects a row whose length differs from the column count.
            cursor.addRow(new Object[]{1, 1, 0, null, 400, 0, 0});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                File font = new File(FontLoaderTest.class.getResource(served).toURI());
                return ParcelFileDescriptor.open(font, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (Exception e) {
                // A missing resource makes getResource return null and toURI throw a
                // NullPointerException, which surfaces here wrapped in an IllegalStateException.
                throw new IllegalStateException(e);
            }
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private static Context installProvider() {
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "authority";
        provider.packageName = "package";
        provider.name = FontFilesProvider.class.getName();
        PackageInfo info = new PackageInfo();
        info.packageName = "package";
        info.signatures = new Signature[]{new Signature(CERT)};
        info.providers = new ProviderInfo[]{provider};
        // Registering the package lets the loader find the provider by authority and compare its
        // signature with the requested certificates.
        shadowOf(context.getPackageManager()).installPackage(info);
        Robolectric.buildContentProvider(FontFilesProvider.class).create(provider);
        return context;
    }

    @Test
    public void loadsProviderFontOnceThenFromCache() {
        Context context = installProvider();
        ContentHolder request = new ContentHolder("authority", "package", "query", CERTS);
        // Static and shared with other tests, so cleared before counting.
        FontFilesProvider.queries = 0;
        TypefaceResult first = FontLoader.loadTypeface("loaded", context, request, Typeface.NORMAL);
        // 0 means success.
        assertEquals(0, first.result);
        assertNotNull(first.typeface);
        TypefaceResult second = FontLoader.loadTypeface("loaded", context, request, Typeface.NORMAL);
        assertSame(first.typeface, second.typeface);
        // One query across two loads under the same key "loaded": the second load came from the
        // cache and returns the same Typeface object.
        assertEquals(1, FontFilesProvider.queries);
    }

    @Test
    public void fileThatIsNoFontFailsAndIsNotCached() {
        Context context = installProvider();
        ContentHolder request = new ContentHolder("authority", "package", "query", CERTS);
        FontFilesProvider.queries = 0;
        // A properties file, not a font, taken from the classpath root.
        FontFilesProvider.served = "/robolectric.properties";
        try {
            assertEquals(-3, FontLoader.loadTypeface("broken", context, request, Typeface.NORMAL).result);
            assertEquals(-3, FontLoader.loadTypeface("broken", context, request, Typeface.NORMAL).result);
            // Two queries for two loads: a failed load under "broken" is not cached, so each
            // attempt goes back to the provider.
            assertEquals(2, FontFilesProvider.queries);
        } finally {
            // Restored even if an assertion fails, since served is static and later tests expect
            // the font.
            FontFilesProvider.served = "NotoSansLydian-Regular.ttf";
        }
    }

    @Test
    public void unknownProviderAndWrongCertificatesFail() {
        Context context = installProvider();
        // -1: no provider is registered under the "elsewhere" authority.
        assertEquals(-1, FontLoader.loadTypeface("unknown", context, new ContentHolder("elsewhere", "package", "query", CERTS), 0).result);
        List<List<byte[]>> other = Collections.singletonList(Collections.singletonList(new byte[]{9}));
        // -2: the provider exists, but the requested certificate does not match the package
        // signature.
        assertEquals(-2, FontLoader.loadTypeface("wrong", context, new ContentHolder("authority", "package", "query", other), 0).result);
    }

    @Test
    public void callbacksHandOnResults() {
        ArrayList<Object> got = new ArrayList<>();
        // A LoadCallback built with a handler posts its result through FontCallbackHandler;
        // accepting null yields a result of -3, which arrives only once the main looper is idled.
        new LoadCallback(new FontCallbackHandler(got::add, new Handler(Looper.getMainLooper())), 0).accept(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-3, ((TypefaceResult) got.get(0)).result);

        got.clear();
        // Two waiters queued under "key" in the static pendingRequests map, for the key-based
        // LoadCallback to deliver to.
        FontLoader.pendingRequests.put("key", new ArrayList<>(Arrays.<Consumer>asList(got::add, got::add)));
        TypefaceResult result = new TypefaceResult(5);
        LoadCallback waiters = new LoadCallback("key", 1);
        waiters.accept(result);
        waiters.accept(result);
        // Two accepts leave exactly two deliveries in total and the key removed from
        // pendingRequests.
        assertEquals(Arrays.asList(result, result), got);
        assertFalse(FontLoader.pendingRequests.containsKey("key"));
    }
}
