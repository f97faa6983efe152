/*
 * Resolves the content provider that owns an authority and checks that it belongs to the expected
 * package. It then collects the provider package's signing certificates and compares them with
 * each certificate set in the request. Only when one set matches exactly does it query the
 * provider for matching font rows and turn each row into a FontInfo. Any other outcome is either a
 * NameNotFoundException or a result with status 1 and no fonts.
 */
package app.media;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;

import androidx.core.provider.FontsContractCompat.Columns;

import support.FontFamilyResult;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Asks a font provider for the fonts matching a kind-0 ContentHolder request (source authority,
 * data package, options query, cache certificate sets).
 */
public final class FontProvider {
    private FontProvider() {
    }

    /**
     * Status 1 when the provider's signatures match none of the certificate sets, otherwise
     * status 0 with the fonts the provider lists.
     */
    @SuppressWarnings("deprecation")
    public static FontFamilyResult getFontFamilyResult(Context context, ContentHolder request) throws PackageManager.NameNotFoundException {
        // These casts assume the holder carries a String authority, a String package, a String
        // query and a list of byte-array lists; another shape throws ClassCastException.
        String authority = (String) request.source;
        String packageName = (String) request.data;
        PackageManager packageManager = context.getPackageManager();
        ProviderInfo info = packageManager.resolveContentProvider(authority, 0);
        // An unknown authority and an authority owned by a different package both end in
        // NameNotFoundException, which the caller must handle.
        if (info == null) {
            throw new PackageManager.NameNotFoundException("No package found for authority: " + authority);
        }
        if (!info.packageName.equals(packageName)) {
            throw new PackageManager.NameNotFoundException("Found content provider " + authority + ", but package was not " + packageName);
        }
        // Each signature is wrapped in a ByteBuffer because ByteBuffer equality compares content,
        // while arrays compare by identity; the set comparison below therefore matches certificate
        // bytes.
        HashSet<ByteBuffer> signatures = new HashSet<>();
        for (Signature signature : packageManager.getPackageInfo(info.packageName, PackageManager.GET_SIGNATURES).signatures) {
            signatures.add(ByteBuffer.wrap(signature.toByteArray()));
        }
        for (Object certificates : (List) request.cache) {
            HashSet<ByteBuffer> set = new HashSet<>();
            for (Object certificate : (List) certificates) {
                set.add(ByteBuffer.wrap((byte[]) certificate));
            }
            // Equality needs the same members: a provider signed with A and B matches the set {A,
            // B} in any order, but not {A} or {A, B, C}.
            if (set.equals(signatures)) {
                // The first matching set wins, and the query uses the resolved provider's
                // authority.
                return new FontFamilyResult(0, query(context, info.authority, (String) request.options));
            }
        }
        // The result is also status 1 when the request lists no certificate sets.
        return new FontFamilyResult(1, null);
    }

    private static FontInfo[] query(Context context, String authority, String query) {
        Uri uri = new Uri.Builder().scheme("content").authority(authority).build();
        Uri fileBaseUri = uri.buildUpon().appendPath("file").build();
        String[] columns = {Columns._ID, Columns.FILE_ID, Columns.TTC_INDEX, Columns.VARIATION_SETTINGS, Columns.WEIGHT, Columns.ITALIC, Columns.RESULT_CODE};
        ArrayList<FontInfo> fonts = new ArrayList<>();
        // The query string is bound as the selection argument, not pasted into it. A null cursor
        // gives an empty array, and try-with-resources closes a cursor that is returned.
        try (Cursor cursor = context.getContentResolver().query(uri, columns, "query = ?", new String[]{query}, null)) {
            if (cursor != null) {
                // A missing column gives -1, and the row reading below then uses a default.
                int resultCodeColumn = cursor.getColumnIndex(Columns.RESULT_CODE);
                int idColumn = cursor.getColumnIndex(Columns._ID);
                int fileIdColumn = cursor.getColumnIndex(Columns.FILE_ID);
                int ttcIndexColumn = cursor.getColumnIndex(Columns.TTC_INDEX);
                int weightColumn = cursor.getColumnIndex(Columns.WEIGHT);
                int italicColumn = cursor.getColumnIndex(Columns.ITALIC);
                while (cursor.moveToNext()) {
                    // A file id points under content://authority/file, otherwise the row id
                    // under content://authority.
                    Uri fileUri = fileIdColumn == -1
                            ? ContentUris.withAppendedId(uri, cursor.getLong(idColumn))
                            : ContentUris.withAppendedId(fileBaseUri, cursor.getLong(fileIdColumn));
                    // The defaults are ttcIndex 0, weight 400, not italic and result code 0;
                    // italic is true only when the stored value is 1.
                    fonts.add(new FontInfo(fileUri,
                            ttcIndexColumn == -1 ? 0 : cursor.getInt(ttcIndexColumn),
                            weightColumn == -1 ? 400 : cursor.getInt(weightColumn),
                            italicColumn != -1 && cursor.getInt(italicColumn) == 1,
                            resultCodeColumn == -1 ? 0 : cursor.getInt(resultCodeColumn)));
                }
            }
        }
        return fonts.toArray(new FontInfo[0]);
    }
}
