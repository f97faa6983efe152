/*
 * Exercises CustomRingtonesActivity, the screen for one ringtone. It covers playback with
 * progress, saving the asset as alarm, notification or plain download into a fake MediaStore, the
 * favourite flag, and setting a contact's ringtone through ContactPickerActivity. Each test seeds
 * two checked ringtone rows and opens the screen with a RingtoneInfo for the second. It then
 * drives the screen through its handlers and reads the MediaStore rows, the default ringtones, the
 * contact updates and the latest toast. Static ad and counter state is reset before each test, and
 * the rewarded ad's auto reload is switched back on afterwards.
 */
package com.meltetro.modules.ringtones.activity;

import static android.media.RingtoneManager.TYPE_ALARM;
import static android.media.RingtoneManager.TYPE_NOTIFICATION;
import static android.media.RingtoneManager.getActualDefaultRingtoneUri;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.view.View;

import com.evnelia.ringtoneutils.activities.ContactPickerActivity;
import com.meltetro.R;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ads.AdManager;
import ads.rewarded.RewardedAdManager;
import data.MediaRepository;
import model.RingtoneInfo;
import model.RingtoneItem;
import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class CustomRingtonesActivityTest {
    private static final String BELL = "ringtones/bell.mp3";
    private static final String CONTACTS = "android.permission.WRITE_CONTACTS";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read directly to see the favourite flag the screen stores.
     */
    private final MediaRepository music = new MediaRepository(app, 0);
    /**
     * A fresh fake MediaStore for each test; its rows map holds each saved file's values by Uri,
     * and file() gives the written file.
     */
    private Host.MediaStoreProvider store;
    private CustomRingtonesActivity screen;

    @Before
    public void setUp() {
        // Static counters, so each test sets them to the same starting value.
        CustomRingtonesActivity.backPresses = 6;
        CustomRingtonesActivity.downloadClicks = 6;
        // Static ad slots, cleared so no ad from an earlier test is held.
        AdManager.interstitialAd = null;
        RewardedAdManager.rewardedAd = null;
        // As after a failed load: no rewarded ad is held or requested.
        RewardedAdManager.autoReload.set(false);
        // Settings.System.canWrite is true (app ops allow it).
        Host.audioLength(10_000);
        store = Host.mediaStore();
        for (String path : List.of("ringtones/beep.mp3", BELL)) {
            RingtoneItem row = new RingtoneItem();
            row.uri = path;
            // Stored as checked; the favourite test reads both rows back as favourites at indices
            // 0 and 1.
            row.isChecked = true;
            music.addRingtone(row);
        }
    }

    @After
    public void tearDown() {
        // autoReload is static, so it is switched back on for other tests.
        RewardedAdManager.autoReload.set(true);
    }

    /** Opens the screen as the row of the second ringtone (ID 2) does. */
    private void open(String asset) {
        RingtoneInfo info = new RingtoneInfo();
        info.id = 2;
        info.title = "Bell";
        info.uri = asset;
        info.durationText = "00:10";
        info.icon = R.drawable.icons_android_2;
        info.isFavorite = true;
        Intent intent = new Intent(app, CustomRingtonesActivity.class).putExtra(app.getString(R.string.argument_key), info);
        screen = Robolectric.buildActivity(CustomRingtonesActivity.class, intent).setup().get();
    }

    private void assertToast(int text, String suffix) {
        // Compares only the latest toast, so an earlier toast with the same text can satisfy it
        // unless toasts are reset.
        assertEquals(app.getString(text) + suffix, ShadowToast.getTextOfLatestToast());
    }

    private byte[] bell() throws Exception {
        return app.getAssets().open(BELL).readAllBytes();
    }

    @Test
    public void showsTheRowAndPlaysThenPauses() {
        open(BELL);
        assertEquals("Bell", screen.titleView.getText().toString());
        assertEquals("00:10", screen.durationView.getText().toString());
        assertEquals(R.drawable.icons_android_2, shadowOf(screen.coverImage.getDrawable()).getCreatedFromResId());
        assertTrue(screen.favoriteIcon.isSelected());

        // Play starts the player and the visualizer; with a 10 s audio length the seek bar max
        // becomes 10000.
        screen.playIcon.performClick();
        assertTrue(screen.player.isPlaying());
        assertEquals(app.getString(R.string.playing), screen.statusText.getText().toString());
        assertTrue(screen.visualizer.animating);
        assertEquals(View.VISIBLE, screen.visualizer.getVisibility());
        Host.idle(2_500);
        // After 2.5 s of idling, the progress is about 2000 (within 100) and the time reads 00:02.
        assertEquals(2_000f, screen.seekBar.getProgress(), 100f);
        assertEquals("00:02", screen.durationView.getText().toString());
        assertEquals(10_000f, screen.seekBar.getMax(), 0f);

        // A click on the container pauses: the status goes back to play and the visualizer stops.
        screen.container.performClick();
        assertFalse(screen.player.isPlaying());
        assertEquals(app.getString(R.string.play), screen.statusText.getText().toString());
        assertFalse(screen.visualizer.animating);
        float paused = screen.seekBar.getProgress();
        // While paused, two more seconds leave the progress unchanged.
        Host.idle(2_000);
        assertEquals(paused, screen.seekBar.getProgress(), 0f);
    }

    @Test
    public void alarmAndNotificationAreSavedAndBecomeDefaults() throws Exception {
        open(BELL);
        screen.setAlarm(null);
        assertToast(R.string.success, "");
        screen.setNotification(null);
        // Alarm and notification each save their own copy, so two rows exist; the first key is
        // taken as the alarm copy and the second as the notification copy.
        Uri[] saved = store.rows.keySet().toArray(new Uri[0]);
        assertEquals(2, saved.length);
        assertEquals(saved[0], getActualDefaultRingtoneUri(screen, TYPE_ALARM));
        assertEquals(saved[1], getActualDefaultRingtoneUri(screen, TYPE_NOTIFICATION));
        assertEquals(true, store.rows.get(saved[0]).getAsBoolean("is_alarm"));
        assertEquals(true, store.rows.get(saved[1]).getAsBoolean("is_notification"));
        // Saved under the Ringtones relative path, with bytes equal to the bundled asset.
        assertEquals("Ringtones", store.rows.get(saved[1]).getAsString("relative_path"));
        assertArrayEquals(bell(), Files.readAllBytes(store.file(saved[1]).toPath()));
    }

    @Test
    public void favouriteIsStoredSaveCopiesAndBackFinishes() throws Exception {
        open(BELL);
        // The row was opened as a favourite, so the first toggle clears it, both on the icon and
        // for the stored row at index 1; index 0 stays a favourite.
        screen.updateFavorite(null);
        assertFalse(screen.favoriteIcon.isSelected());
        assertFalse(music.isFavorite(1));
        assertTrue(music.isFavorite(0));
        // Opened again from the list, whose row was loaded as a favourite: the stored flag shows.
        open(BELL);
        assertFalse(screen.favoriteIcon.isSelected());
        screen.updateFavorite(null);
        assertTrue(screen.favoriteIcon.isSelected());
        assertTrue(music.isFavorite(1));

        // Download saves one copy under Ringtones with the asset's bytes and shows a success
        // toast.
        screen.download_ringtones(null);
        Uri saved = store.rows.keySet().iterator().next();
        assertEquals("Ringtones", store.rows.get(saved).getAsString("relative_path"));
        assertArrayEquals(bell(), Files.readAllBytes(store.file(saved).toPath()));
        assertToast(R.string.success, "");

        // Back finishes the screen.
        screen.back(null);
        assertTrue(screen.isFinishing());
    }

    /** The contacts provider: a contact Uri reads as its id and name "Sam"; updates are kept. */
    public static class ContactsProvider extends ContentProvider {
        /**
         * Keyed by the contact Uri passed to update; a later update to the same Uri replaces the
         * earlier values.
         */
        final Map<Uri, ContentValues> updates = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name"});
            // The id is the Uri's last segment, so any contact Uri reads back as one row.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "Sam"});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            updates.put(uri, values);
            // Reports one changed row for every update.
            return 1;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** Taps the ringtone button; the picker's system pick is answered with result and contact id. */
    private void pickContact(int result, String id) {
        // The button first starts ContactPickerActivity, which must be the next started activity.
        screen.setCustomRingtone(null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ContactPickerActivity.class.getName(), next.getComponent().getClassName());
        // The picker runs as an activity of its own; on setup it starts a system ACTION_PICK for a
        // result.
        Activity picker = Robolectric.buildActivity(ContactPickerActivity.class, next).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A null id answers with no data, as a cancelled pick does.
        Intent answer = id == null ? null : new Intent().setData(Uri.withAppendedPath(Contacts.CONTENT_URI, id));
        shadowOf(picker).receiveResult(pick, result, answer);
        assertTrue(picker.isFinishing());
        // Idled so the work after the picker's result is done before the caller checks.
        Host.idle(0);
    }

    @Test
    public void pickedContactGetsTheSavedRingtone() {
        // Registered under the contacts authority, so contact Uris reach this provider.
        ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        // Granted first, so the button goes to the picker rather than asking for the permission.
        shadowOf(app).grantPermissions(CONTACTS);
        open(BELL);
        pickContact(Activity.RESULT_OK, "7");
        Uri saved = store.rows.keySet().iterator().next();
        // The asset is saved once and flagged as a ringtone, and its Uri is written as contact 7's
        // custom ringtone; the toast ends with the name the provider returned.
        assertEquals(true, store.rows.get(saved).getAsBoolean("is_ringtone"));
        ContentValues written = contacts.updates.get(Uri.withAppendedPath(Contacts.CONTENT_URI, "7"));
        assertEquals(saved.toString(), written.getAsString("custom_ringtone"));
        assertToast(R.string.contact_ringtone_set, "Sam");
    }

    @Test
    public void cancelledPickFailsAndNonNumericIdThrows() {
        ContactsProvider contacts = Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        shadowOf(app).grantPermissions(CONTACTS);
        open(BELL);
        // A cancelled pick saves nothing, writes no contact and shows the failed toast.
        pickContact(Activity.RESULT_CANCELED, null);
        assertToast(R.string.failed, "");
        assertTrue(store.rows.isEmpty());
        assertTrue(contacts.updates.isEmpty());

        // A non-numeric contact id lets a NumberFormatException reach the caller, and no contact
        // is updated.
        assertThrows(NumberFormatException.class, () -> pickContact(Activity.RESULT_OK, "sam"));
        assertTrue(contacts.updates.isEmpty());
    }

    @Test
    public void refusedPermissionsAndMissingAsset() {
        // The asset does not exist, so every save below fails.
        open("ringtones/missing.mp3");
        shadowOf(app).denyPermissions(CONTACTS);
        // Without the contacts permission, the button asks for it instead of opening the picker.
        screen.setCustomRingtone(null);
        assertEquals(CONTACTS, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(screen).getNextStartedActivity(); // the permission dialog
        // No picker follows the permission dialog.
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.setAlarm(null);
        assertToast(R.string.failed, "");
        assertTrue(store.rows.isEmpty());
        // No default alarm is set when the save fails.
        assertNull(getActualDefaultRingtoneUri(screen, TYPE_ALARM));

        // Cleared so that the next failed toast must come from the download, not from the alarm
        // attempt.
        ShadowToast.reset();
        screen.download_ringtones(null);
        assertToast(R.string.failed, "");
        assertTrue(store.rows.isEmpty());
    }
}
