/*
 * Keeps one of five unrelated kinds of state in six shared fields, with the constructor that is
 * used setting `kind` and deciding what each field means. Kind 0 is a font request, kind 1 an
 * activity-backed ringtone helper, kind 2 a timed-text document that yields cues, kind 3 a group
 * of navigation views, and kind 4 a lazily created ViewModel. Each method casts the fields for the
 * one kind it serves, so calling it on a holder of another kind fails at the cast. In the ringtone
 * path, a caller checks `canSetRingtone` or `canSetSound` first, then calls `setRingtone`, which
 * uses `saveRingtone` to copy an asset into MediaStore before setting it as the default.
 */
package app.media;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import captions.CueBuilder;
import captions.CueInfo;
import captions.TimedCues;
import kotlin.jvm.functions.Function0;
import model.ModelExtras;
import kotlin.Lazy;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.reflect.KClass;
import loading.DialogHelper;
import ringtone.RingtoneCallback;
import support.ModelProvider;
import ttml.RegionLayout;
import ttml.RemovableSpan;
import ttml.TimedNode;
import util.ArrayUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Implements `TimedCues` for the kind 2 holder and `Lazy` for the kind 4 holder.
 */
public final class ContentHolder implements TimedCues, Lazy {
    /**
     * 0 is a font request, 1 the activity helper, 2 timed text, 3 navigation views, and 4 the lazy
     * ViewModel; `toString` is the only method that switches on it.
     */
    public final int kind;
    public Object source;
    public final Object data;
    public final Object options;
    /**
     * Holds the ViewModel extras producer for kind 4, the font identifier string for kind 0, the
     * region map for kind 2 and the bottom navigation view for kind 3.
     */
    public Object extras;
    /**
     * For kind 4 this stays null until the first `getValue` and then holds the created ViewModel;
     * other kinds put the certificate list, image map, ModelProvider or navigation view here.
     */
    public Object cache;

    /**
     * The three producers are only stored here; nothing is invoked until `getValue` is first
     * called.
     */
    public ContentHolder(KClass modelClass, Function0 storeProducer, Function0 factoryProducer, Function0 extrasProducer) {
        this.kind = 4;
        this.source = modelClass;
        this.data = storeProducer;
        this.options = factoryProducer;
        this.extras = extrasProducer;
    }

    /**
     * The `getClass` calls throw NullPointerException on a null authority, package or certificate
     * list, while a null query is allowed. The identifier joins the parts with dashes, so
     * authority "a", package "b" and query "c" give "a-b-c".
     */
    public ContentHolder(String authority, String packageName, String query, List certificates) {
        this.kind = 0;
        authority.getClass();
        this.source = authority;
        packageName.getClass();
        this.data = packageName;
        this.options = query;
        certificates.getClass();
        this.cache = certificates;
        this.extras = authority + "-" + packageName + "-" + query;
    }

    /**
     * Styles are wrapped read-only, while regions and images are kept as passed in.
     */
    public ContentHolder(TimedNode root, HashMap styles, HashMap regions, HashMap images) {
        this.kind = 2;
        this.source = root;
        this.extras = regions;
        this.cache = images;
        this.options = Collections.unmodifiableMap(styles);
        // The TreeSet sorts the times and drops duplicates before they are copied into an array
        // for binary search, so collected times 1000, 0, 500, 500 become [0, 500, 1000].
        TreeSet<Long> treeSet = new TreeSet<>();
        root.collectEventTimes(treeSet, false);
        long[] eventTimes = new long[treeSet.size()];
        Iterator<Long> it = treeSet.iterator();
        int index = 0;
        while (it.hasNext()) {
            eventTimes[index] = it.next().longValue();
            index++;
        }
        this.data = eventTimes;
    }

    /**
     * The holder passes itself to the ModelProvider, and the DialogHelper it builds is what both
     * permission checks read.
     */
    public ContentHolder(Activity activity) {
        this.kind = 1;
        this.data = activity;
        this.options = new DialogHelper(activity, 0);
        this.cache = new ModelProvider(activity, this);
    }

    public ContentHolder(DrawerLayout root, FrameLayout container, DrawerLayout drawerLayout, BottomNavigationView bottomNavigationView, NavigationView navigationView) {
        this.kind = 3;
        this.source = root;
        this.data = container;
        this.options = drawerLayout;
        this.extras = bottomNavigationView;
        this.cache = navigationView;
    }

    /**
     * Below API 29, write-storage access must be granted first, and a request with code 1 is made
     * if it is missing. Write-contacts access is checked next and requested with code 3. Each call
     * asks for at most one permission and returns false when it does, so the caller has to check
     * again once the permission result arrives.
     */
    public final boolean canSetRingtone() {
        DialogHelper dialogHelper = (DialogHelper) this.options;
        if (Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(dialogHelper.activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            Activity activity = dialogHelper.activity;
            if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_CONTACTS"}, 3);
        } else {
            ActivityCompat.requestPermissions(dialogHelper.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
        return false;
    }

    /**
     * Below API 29 this needs write-storage access first, just as `canSetRingtone` does. After
     * that it needs permission to change system settings.
     */
    public final boolean canSetSound() {
        DialogHelper dialogHelper = (DialogHelper) this.options;
        if (Build.VERSION.SDK_INT < 29 && ContextCompat.checkSelfPermission(dialogHelper.activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(dialogHelper.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        } else if (Build.VERSION.SDK_INT < 23) {
            dialogHelper.getClass();
            return true;
        } else {
            if (Settings.System.canWrite(dialogHelper.activity)) {
                return true;
            }
            Activity activity = dialogHelper.activity;
            if (!Settings.System.canWrite(activity)) {
                // A runtime request cannot grant this permission, so the settings screen for this
                // package is opened, and false is returned until the user allows it.
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            }
        }
        return false;
    }

    /**
     * `onFailure` is called when the save yields no URI or when setting the default throws, for
     * example because the settings permission is missing.
     */
    public final void setRingtone(String filePath, int type, RingtoneCallback ringtoneCallback) {
        Uri savedUri = saveRingtone(type, filePath);
        Log.d("AssetsManager", String.valueOf(savedUri));
        if (savedUri != null) {
            try {
                RingtoneManager.setActualDefaultRingtoneUri((Activity) this.data, type, savedUri);
                ringtoneCallback.onSuccess();
                return;
            } catch (Exception e) {
                Log.d("AssetsManager", String.valueOf(e.getMessage()));
                ringtoneCallback.onFailure();
                return;
            }
        }
        ringtoneCallback.onFailure();
    }

    /**
     * Returns null if the asset cannot be opened, if the insert yields no row, or if an
     * IOException occurs while copying. The display name only loses the last extension and keeps
     * any folders in the path, so "sounds/bell.mp3" becomes "sounds/bell".
     */
    public Uri saveRingtone(int type, String filePath) {
        String name;
        Activity activity = (Activity) this.data;
        AssetManager assets = activity.getAssets();
        InputStream input;
        try {
            input = assets.open(filePath);
        } catch (IOException e) {
            Log.e("RingtoneUtils", "خطأ في فتح ملف الأصول: " + e.getMessage());
            return null;
        }
        int dotIndex = filePath.lastIndexOf(".");
        if (dotIndex != -1) {
            name = filePath.substring(0, dotIndex);
        } else {
            name = filePath;
        }
        Context context = activity;
        // A resolver usually cannot type a file URI, so the extension lookup through MimeTypeMap
        // is the path that normally sets the MIME type.
        Uri fileUri = Uri.fromFile(new File(filePath));
        String mimeType = context.getContentResolver().getType(fileUri);
        if (mimeType == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(fileUri.toString());
            mimeType = extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) : null;
        }
        Log.d("RingtoneUtils", "اسم النغمة: " + name + ", نوع الملف: " + mimeType);
        // A TYPE_RINGTONE request maps to is_ringtone and TYPE_ALARM maps to is_alarm; every other
        // type, including TYPE_NOTIFICATION, maps to is_notification.
        String typeColumn = type != RingtoneManager.TYPE_RINGTONE ? type != RingtoneManager.TYPE_ALARM ? "is_notification" : "is_alarm" : "is_ringtone";
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", name);
        contentValues.put("mime_type", mimeType);
        Boolean enabled = Boolean.TRUE;
        contentValues.put(typeColumn, enabled);
        contentValues.put("is_music", enabled);
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 29, `is_pending` keeps the new row hidden from other apps while it is written,
        // and `relative_path` places it under the Ringtones folder.
        if (sdkInt >= 29) {
            contentValues.put("is_pending", 1);
            contentValues.put("relative_path", Environment.DIRECTORY_RINGTONES);
        } else {
            // Older versions need an absolute path whose extension is the MIME subtype, so
            // "sounds/bell" with "audio/mpeg" becomes Ringtones/sounds/bell.mpeg.
            contentValues.put("_data", new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), name + '.' + (mimeType != null ? mimeType.substring(mimeType.lastIndexOf("/") + 1, mimeType.length()) : null)).getAbsolutePath());
        }
        Uri savedUri = contentResolver.insert(sdkInt >= 29 ? MediaStore.Audio.Media.getContentUri("external_primary") : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues);
        // The asset stream is still open at this point and must be closed before returning.
        if (savedUri == null) {
            CloseableKt.closeFinally(input, null);
            return savedUri;
        }
        try {
            OutputStream output = contentResolver.openOutputStream(savedUri);
            if (output != null) {
                // The asset stream is closed inside the output stream's scope
                try {
                    try {
                        // `closeFinally` closes the input and, if that close also fails, attaches
                        // the close error to the copy error. The input is always closed before the
                        // output.
                        ByteStreamsKt.copyTo(input, output, 8192);
                        Log.d("RingtoneUtils", "تم نسخ الملف بنجاح إلى: " + savedUri);
                    } catch (Throwable copyError) {
                        CloseableKt.closeFinally(input, copyError);
                        throw copyError;
                    }
                    CloseableKt.closeFinally(input, null);
                } catch (Throwable outputError) {
                    CloseableKt.closeFinally(output, outputError);
                    throw outputError;
                }
                CloseableKt.closeFinally(output, null);
            } else {
                CloseableKt.closeFinally(input, null);
            }
        } catch (IOException e) {
            Log.e("RingtoneUtils", "خطأ أثناء نسخ الملف: " + e.getMessage());
            return null;
        }
        // Clearing the values first makes the update change only the pending flag, which publishes
        // the finished file.
        if (sdkInt >= 29) {
            contentValues.clear();
            contentValues.put("is_pending", 0);
            contentResolver.update(savedUri, contentValues, null, null);
            Log.d("RingtoneUtils", "تم تحديث حالة النغمة إلى مكتملة");
        }
        return savedUri;
    }

    /**
     * The first call invokes the three producers, builds a provider and requests the model under
     * the default key prefix plus the class's qualified name. The result is stored in `cache`, so
     * later calls return the same instance without invoking the producers again.
     */
    @Override
    public final Object getValue() {
        ViewModel viewModel = (ViewModel) this.cache;
        if (viewModel != null) {
            return viewModel;
        }
        ViewModelStore store = (ViewModelStore) ((Function0) this.data).invoke();
        ViewModelProvider.Factory factory = (ViewModelProvider.Factory) ((Function0) this.options).invoke();
        ModelExtras extras = (ModelExtras) ((Function0) this.extras).invoke();
        ModelProvider provider = new ModelProvider(store, factory, extras);
        KClass modelClass = (KClass) this.source;
        String className = modelClass.getQualifiedName();
        // Local and anonymous classes have no qualified name, so no key can be formed for them.
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        ViewModel created = provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className));
        this.cache = created;
        return created;
    }

    @Override
    public final boolean isInitialized() {
        return this.cache != null;
    }

    /**
     * Searches the sorted event times with `ArrayUtils.binarySearchCeil`; -1 means the search
     * landed past the last time, so no event follows.
     */
    @Override
    public final int nextEventIndex(long timeUs) {
        long[] eventTimes = (long[]) this.data;
        int index = ArrayUtils.binarySearchCeil(eventTimes, timeUs, false);
        if (index >= eventTimes.length) {
            return -1;
        }
        return index;
    }

    /**
     * The index must lie between 0 and `eventTimeCount()` minus 1.
     */
    @Override
    public final long eventTime(int index) {
        return ((long[]) this.data)[index];
    }

    /**
     * Image regions and text regions active at `timeUs` are collected first, and styles are
     * applied to the text before any cue is built. Image cues come first in the result, followed
     * by text cues in the key order of the TreeMap.
     */
    @Override
    public final List cuesAt(long timeUs) {
        TimedNode root = (TimedNode) this.source;
        root.getClass();
        ArrayList imageRegions = new ArrayList();
        root.collectImages(timeUs, root.regionId, imageRegions);
        TreeMap textRegions = new TreeMap();
        root.collectText(timeUs, false, root.regionId, textRegions);
        Map styleMap = (Map) this.options;
        Map regionMap = (Map) this.extras;
        root.applyStyles(timeUs, styleMap, regionMap, root.regionId, textRegions);
        ArrayList cues = new ArrayList();
        Iterator it = imageRegions.iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            // `pair.second` keys the Base64 image map, and a pair whose image is missing produces
            // no cue.
            String encodedImage = (String) ((Map) this.cache).get(pair.second);
            if (encodedImage != null) {
                byte[] decoded = Base64.decode(encodedImage, Base64.DEFAULT);
                RegionLayout region = (RegionLayout) regionMap.get(pair.first);
                // Image cues take their line, anchor, position, width, height and vertical type
                // from the region named by `pair.first`.
                cues.add(new CueInfo(null, null, null, BitmapFactory.decodeByteArray(decoded, 0, decoded.length), region.line, 0, region.lineAnchor, region.position, 0, Integer.MIN_VALUE, -Float.MAX_VALUE, region.width, region.height, false, Color.BLACK, region.verticalType, 0.0f));
            }
        }
        Iterator it2 = textRegions.entrySet().iterator();
        while (it2.hasNext()) {
            Map.Entry entry = (Map.Entry) it2.next();
            RegionLayout region = (RegionLayout) regionMap.get(entry.getKey());
            CueBuilder cueBuilder = (CueBuilder) entry.getValue();
            SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) cueBuilder.text;
            // Text under removable spans is deleted before the whitespace cleanup, so the cleanup
            // works on the final text.
            for (RemovableSpan span : spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), RemovableSpan.class)) {
                spannableStringBuilder.replace(spannableStringBuilder.getSpanStart(span), spannableStringBuilder.getSpanEnd(span), "");
            }
            // Collapse runs of spaces and trim spaces at the ends and around line breaks
            for (int i = 0; i < spannableStringBuilder.length(); i++) {
                // For "a   b" with i = 1, `end` stops at 4, `runLength` is 2, and delete(1, 3)
                // leaves "a b".
                if (spannableStringBuilder.charAt(i) == ' ') {
                    int next = i + 1;
                    int end = next;
                    while (end < spannableStringBuilder.length() && spannableStringBuilder.charAt(end) == ' ') {
                        end++;
                    }
                    int runLength = end - next;
                    if (runLength > 0) {
                        spannableStringBuilder.delete(i, i + runLength);
                    }
                }
            }
            // After the collapse there is at most one leading space.
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(0) == ' ') {
                spannableStringBuilder.delete(0, 1);
            }
            // Removes a space that follows a line break, so "x\n y" becomes "x\ny".
            for (int i = 0; i < spannableStringBuilder.length() - 1; i++) {
                if (spannableStringBuilder.charAt(i) == '\n') {
                    int next = i + 1;
                    if (spannableStringBuilder.charAt(next) == ' ') {
                        spannableStringBuilder.delete(next, i + 2);
                    }
                }
            }
            // Trailing space goes before the break checks, so a text ending in " \n" keeps its
            // space until the next loop removes it.
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == ' ') {
                spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
            }
            // Removes a space that comes before a line break, so "x \ny" becomes "x\ny".
            for (int i = 0; i < spannableStringBuilder.length() - 1; i++) {
                if (spannableStringBuilder.charAt(i) == ' ') {
                    int next = i + 1;
                    if (spannableStringBuilder.charAt(next) == '\n') {
                        spannableStringBuilder.delete(i, next);
                    }
                }
            }
            // Only one trailing line break is removed.
            if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == '\n') {
                spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
            }
            // Region layout is copied onto the builder after the text has been cleaned, so every
            // text cue uses the geometry and text size of its own region.
            cueBuilder.line = region.line;
            cueBuilder.lineType = region.lineType;
            cueBuilder.lineAnchor = region.lineAnchor;
            cueBuilder.position = region.position;
            cueBuilder.size = region.width;
            cueBuilder.textSize = region.textSize;
            cueBuilder.textSizeType = region.textSizeType;
            cueBuilder.verticalType = region.verticalType;
            cues.add(cueBuilder.build());
        }
        return cues;
    }

    @Override
    public final int eventTimeCount() {
        return ((long[]) this.data).length;
    }

    /**
     * For kind 0 each certificate set is printed in brackets, with every certificate Base64
     * encoded. `Base64.DEFAULT` adds a line break inside each encoding.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append("FontRequest {mProviderAuthority: " + ((String) this.source) + ", mProviderPackage: " + ((String) this.data) + ", mQuery: " + ((String) this.options) + ", mCertificates:");
                int i = 0;
                while (true) {
                    List list = (List) this.cache;
                    if (i < list.size()) {
                        sb.append(" [");
                        List certificateSet = (List) list.get(i);
                        for (int j = 0; j < certificateSet.size(); j++) {
                            sb.append(" \"");
                            sb.append(Base64.encodeToString((byte[]) certificateSet.get(j), Base64.DEFAULT));
                            sb.append("\"");
                        }
                        sb.append(" ]");
                        i++;
                    } else {
                        sb.append("}");
                        sb.append("mCertificatesArray: 0");
                        return sb.toString();
                    }
                }
            default:
                return super.toString();
        }
    }
}
