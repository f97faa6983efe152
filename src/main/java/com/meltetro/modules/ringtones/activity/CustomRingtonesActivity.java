/*
 * Plays one ringtone asset chosen by the parcel in the launching intent and lets the user save a
 * copy to the device's ringtones folder. onCreate fills the views from the parcel, re-reads the
 * favourite flag from MediaRepository and prepares a MediaPlayer from the asset path kept in
 * filePath. playMusic then starts or pauses that player together with the visualizer and the
 * progressUpdater posted on handler, and onDestroy takes both down. The notification, favourite,
 * ringtone and alarm buttons each go through AdManager.showAd with a numbered DialogAction. Static
 * counters shared by every instance decide when back or download shows an ad or reward dialog
 * first. saveToRingtones does the copy through MediaStore.
 */
package com.meltetro.modules.ringtones.activity;

import insets.InsetsListener;

import handlers.ActivityClickListener;
import util.DelayedAction;

import app.media.ContentHolder;

import ads.rewarded.RewardedAdManager;

import androidx.core.view.ViewCompat;

import loading.DialogHelper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;

import listeners.DialogAction;
import listeners.NegativeClickListener;
import listeners.PlaybackCompletionListener;
import listeners.PositiveClickListener;
import listeners.SeekBarChangeListener;

import activity.EdgeToEdgeHelper;

import com.meltetro.R;
import com.meltetro.common.audiovisualize.CircleBarVisualizer;

import androidx.appcompat.app.AppCompatActivity;
import appcompat.DialogParams;

import ads.AdManager;

import data.MediaRepository;

import model.RingtoneInfo;
import model.RingtoneItem;

import material.DialogBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import me.tankery.lib.circularseekbar.CircularSeekBar;

import kotlin.Unit;

public class CustomRingtonesActivity extends AppCompatActivity {

    public LinearLayout container;
    public ImageView coverImage, favoriteIcon, playIcon;
    public TextView titleView, artistView, statusText, durationView;
    public CircularSeekBar seekBar;
    public MediaPlayer player;
    /**
     * Asset path of the ringtone, taken from the parcel's uri field; it is opened with
     * AssetManager for playback and is used again as the display name and source in
     * saveToRingtones. It keeps its initial value if the intent has no parcel.
     */
    public String filePath = "";
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Removed from handler by playMusic on pause and by onDestroy; removeCallbacks finds pending
     * posts by this same instance, which is why it is a single final field.
     */
    public final DelayedAction progressUpdater = new DelayedAction(this, 8);
    /**
     * Static, so the id of the last ringtone opened stays readable from other code after this
     * screen closes.
     */
    public static int selectedRingtoneId;
    public CircleBarVisualizer visualizer;
    public DialogHelper dialogHelper;
    public ContentHolder permissionChecker;
    public MediaRepository dataLoader;

    /**
     * These counters are static, so they last for the whole process and every instance shares
     * them; each press adds one before the >= 2 test, so from the starting value of 6 the first
     * press already gives 7.
     */
    public static int downloadClicks = 6;
    public static int backPresses = 6;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.enable(this);

        setContentView(R.layout.activity_custom_ringtones);

        View mainLayout = findViewById(R.id.main);
        // Handle window insets
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, new InsetsListener(18));
        permissionChecker = new ContentHolder(this);
        dialogHelper = new DialogHelper(this, 1);
        container = findViewById(R.id.mediaPlayerContainer);
        coverImage = findViewById(R.id.coverImage);
        titleView = findViewById(R.id.ringtoneTitle);
        artistView = findViewById(R.id.ringtoneArtist);
        favoriteIcon = findViewById(R.id.favoriteIcon);
        statusText = findViewById(R.id.statusText);
        playIcon = findViewById(R.id.playIcon);
        durationView = findViewById(R.id.ringtoneDuration);
        seekBar = findViewById(R.id.circularSeekBar);
        visualizer = findViewById(R.id.audioVisualizer);
        dataLoader = new MediaRepository(this, 0);

        container.setOnClickListener(new ActivityClickListener(this, 3));

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(getString(R.string.argument_key))) {
            RingtoneInfo ringtone = getIntent().getParcelableExtra(getString(R.string.argument_key));
            if (ringtone != null) {
                selectedRingtoneId = ringtone.id;
                titleView.setText(ringtone.title);
                durationView.setText(ringtone.durationText);
                coverImage.setImageResource(ringtone.icon);
                favoriteIcon.setSelected(ringtone.isFavorite);
                // The list read its flag once; the stored flag may have changed on this screen since.
                for (RingtoneItem stored : dataLoader.getRingtones()) {
                    // If several stored rows share the id, the last one's isChecked wins; if none
                    // does, the parcel's isFavorite set above stays.
                    if (stored.id == ringtone.id) {
                        favoriteIcon.setSelected(stored.isChecked);
                    }
                }
                filePath = ringtone.uri;
            }
        }

        // MediaPlayer.setDataSource(AssetFileDescriptor) needs API 24, so below that player stays
        // null, and playMusic and onDestroy skip it through their null checks.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return;
        player = new MediaPlayer();
        AssetManager assetManager = getAssets();
        try {
            // openFd takes a path relative to the assets folder and only works for assets stored
            // uncompressed; any IOException lands in the toast below.
            AssetFileDescriptor descriptor = assetManager.openFd(filePath);

            player.setDataSource(descriptor);

            // The descriptor can be closed as soon as setDataSource returns; prepare() then loads
            // synchronously on the main thread.
            descriptor.close();

            player.prepare();
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // Override to remove callbacks on destruction
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pending progress runs are dropped before the player is released, so none can fire after
        // teardown.
        if (handler != null) {
            handler.removeCallbacks(progressUpdater); // Use the initialized handler
        }
        if (player != null) {
            player.release();
            // Nulling the field makes later playMusic calls do nothing.
            player = null;
            visualizer.animating = false;
        }
    }

    // Method to play or pause the music
    public void playMusic(View view) {
        // Branching on isPlaying lets one button both start and pause; nothing happens while
        // player is null, as below API 24 or after onDestroy.
        if (player != null) {
            if (player.isPlaying()) {
                playIcon.setVisibility(View.VISIBLE);
                visualizer.setVisibility(View.GONE);
                statusText.setText(getString(R.string.play));
                player.pause();
                visualizer.animating = false;
                // Stops further progress posts while paused; the next start calls run() again.
                handler.removeCallbacks(progressUpdater);
            } else {
                playIcon.setVisibility(View.GONE);
                visualizer.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.playing));
                player.start();
                visualizer.animating = true;
                visualizer.invalidate();
                // Both listeners are set again on every start; each setter replaces the earlier
                // listener, so they never stack.
                player.setOnCompletionListener(new PlaybackCompletionListener(this));
                seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this, 0));
                // Runs one update right away on the main thread instead of waiting for a post.
                progressUpdater.run();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // The system back key and the on-screen back button share backPresses, so presses of
        // either count toward the same threshold.
        backPresses++;
        if (backPresses >= 2) {
            AdManager.showAd(this, new DialogAction(this, 6));
        } else {
            // In the other branch the ad's action closes the screen.
            super.onBackPressed();
        }
    }

    public void setNotification(View view) {
        // If the check fails, nothing happens; the number given to DialogAction picks the
        // follow-up run after the ad.
        if (permissionChecker.canSetSound()) {
            AdManager.showAd(this, new DialogAction(this, 5));
        }
    }

    public void updateFavorite(View view) {
        AdManager.showAd(this, new DialogAction(this, 4));
    }

    public void setCustomRingtone(View view) {
        if (permissionChecker.canSetRingtone()) {
            AdManager.showAd(this, new DialogAction(this, 3));
        }
    }

    public void setAlarm(View view) {
        if (permissionChecker.canSetSound()) {
            AdManager.showAd(this, new DialogAction(this, 0));
        }
    }

    public void download_ringtones(View view) {
        downloadClicks++;
        // When autoReload is set, a load is requested before the check below, which reads
        // rewardedAd as it is at that moment.
        if (RewardedAdManager.autoReload.get()) {
            RewardedAdManager.loadAd();
        }
        if (RewardedAdManager.rewardedAd != null && downloadClicks >= 2) {
            DialogBuilder builder = new DialogBuilder(this).setTitle(getString(R.string.download_ringtone_title));
            String ringtone = getString(R.string.download_ringtone_message) + " \u0627\u0644\u0646\u063a\u0645\u0647 ";
            builder.params.message = ringtone;

            DialogParams params = builder.params;
            // The cancel label goes on the positive button and the watch-ad label on the negative
            // one, so NegativeClickListener, which holds this activity, handles the ad choice.
            params.positiveText = getString(R.string.cancel);
            params.positiveListener = new PositiveClickListener(0);
            params.negativeText = getString(R.string.watch_ad);
            params.negativeListener = new NegativeClickListener(this, 0);
            builder.create().show();
        } else {
            // Without a loaded rewarded ad, or below the click threshold, the copy runs at once
            // with no dialog.
            saveToRingtones();
        }
    }

    public void back(View view) {
        backPresses++;
        if (backPresses >= 2) {
            AdManager.showAd(this, new DialogAction(this, 6));
        } else {
            finish();
        }
    }

    public final void saveToRingtones() {
        Uri savedUri = null;
        try {
            String filePath = this.filePath;
            // The context is cast from permissionChecker's data field; if it isn't an Activity,
            // the ClassCastException ends in the outer catch and its failure toast.
            Context context = (Activity) permissionChecker.data;
            ContentResolver contentResolver = context.getContentResolver();

            // Content values: display name, MIME type and target folder
            ContentValues contentValues = new ContentValues();
            // The display name is the whole asset path string, not just the file name.
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filePath);

            File file = new File(filePath);
            // This file URI only feeds the MIME lookup below; the bytes are read later through
            // AssetManager.
            Uri uri = Uri.fromFile(file);

            // Resolve MIME type from extension if the resolver gives none.
            String type = context.getContentResolver().getType(uri);
            if (type == null) {
                // Example: for a path ending in .mp3 the extension is mp3 and MimeTypeMap gives
                // audio/mpeg; for an unknown extension type stays null and is stored as null.
                String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                if (extension != null) {
                    type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                }
            }

            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, type);

            // Target folder for ringtone/notification sounds; before API 29 there is no relative
            // path column, so the file's full path in that folder is given instead.
            if (Build.VERSION.SDK_INT >= 29) {
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);
            } else {
                contentValues.put(MediaStore.MediaColumns.DATA, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES), file.getName()).getAbsolutePath());
            }

            // insert returns null when the provider refuses the row; then nothing is copied and
            // the showResult check shows the failure toast.
            savedUri = contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues);
            Unit showResult = null;
            if (savedUri != null) {
                // The asset is opened by the same relative path that onCreate gave to openFd.
                InputStream input = context.getAssets().open(filePath);
                try {
                    OutputStream output = contentResolver.openOutputStream(savedUri);
                    try {
                        // Copies in 8192-byte chunks until the end of the input.
                        ByteStreamsKt.copyTo(input, output, 8192);
                    } catch (Throwable e) {
                        // closeFinally closes the stream and, when given an exception, adds any
                        // close failure to it as suppressed before the rethrow; output is closed
                        // before input.
                        CloseableKt.closeFinally(output, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(output, null);
                } catch (Throwable e) {
                    CloseableKt.closeFinally(input, e);
                    throw e;
                }
                CloseableKt.closeFinally(input, null);
                Toast.makeText(this, getString(R.string.success), Toast.LENGTH_SHORT).show();
                // Marks success, so the null check below skips the failure toast.
                showResult = Unit.INSTANCE;
            }
            if (showResult == null) {
                Toast.makeText(this, getString(R.string.failed), Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable e) {
            // Any failure, including an IOException from opening the asset, removes the entry
            // inserted for the copy and shows the failure toast.
            if (savedUri != null) {
                getContentResolver().delete(savedUri, null, null);
            }
            Toast.makeText(this, getString(R.string.failed), Toast.LENGTH_SHORT).show();
        }
    }
}
