/*
 * Wraps one SQLite file, media.db at version 1, holding a music table and an images table. The add
 * and get methods always name their own table. Only setFavorite, isFavorite and idAt use the table
 * that kind selects. Those three address rows by their place in ID order, so a position is
 * resolved against the rows at the moment of the call, not against an earlier list.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.ImageItem;
import model.RingtoneItem;

/**
 * The media database. Kind 0 works on the music table, kind 1 on the images table; both live in
 * one database file. Lists are snapshots read in ID order, so rows may be deleted while a list is
 * walked, and positions count rows in that order.
 */
public final class MediaRepository extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "media.db";
    public final int kind;
    public final String table;

    public MediaRepository(Context context, int kind) {
        // Version 1; onUpgrade does nothing, so raising this number alone leaves existing tables
        // unchanged.
        super(context, DATABASE_NAME, null, 1);
        this.kind = kind;
        // Any kind other than 0 selects images, for example 2.
        this.table = kind == 0 ? "music" : "images";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables are created together when the file is first made, whichever kind opens it
        // first. The UNIQUE path constraint is what the insert-or-ignore calls rely on, and
        // favorite is stored as 0 or 1.
        db.execSQL("CREATE TABLE music (ID INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, path TEXT UNIQUE,"
                + " duration TEXT, size TEXT, favorite INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE images (ID INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, path TEXT UNIQUE,"
                + " favorite INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds the ringtone unless a row with its path is already stored. */
    public void addRingtone(RingtoneItem item) {
        ContentValues values = new ContentValues();
        values.put("name", item.title);
        values.put("path", item.uri);
        values.put("duration", item.durationText);
        values.put("size", item.size);
        values.put("favorite", item.isChecked ? 1 : 0);
        // On a duplicate path the insert is skipped, so the stored row, including its favourite
        // flag, stays as it was.
        getWritableDatabase().insertWithOnConflict("music", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** Adds the image unless a row with its path is already stored. */
    public void addImage(ImageItem item) {
        ContentValues values = new ContentValues();
        values.put("name", item.name);
        values.put("path", item.path);
        values.put("favorite", item.isChecked ? 1 : 0);
        getWritableDatabase().insertWithOnConflict("images", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public ArrayList<RingtoneItem> getRingtones() {
        ArrayList<RingtoneItem> items = new ArrayList<>();
        // Cursor columns are read by their place in this SELECT, so changing its column list means
        // changing the indexes below.
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT ID, name, path, duration, size, favorite FROM music ORDER BY ID", null)) {
            while (cursor.moveToNext()) {
                RingtoneItem item = new RingtoneItem();
                item.id = cursor.getInt(0);
                item.title = cursor.getString(1);
                item.uri = cursor.getString(2);
                item.durationText = cursor.getString(3);
                item.size = cursor.getString(4);
                // Any nonzero value counts as a favourite.
                item.isChecked = cursor.getInt(5) != 0;
                items.add(item);
            }
        }
        return items;
    }

    public ArrayList<ImageItem> getImages() {
        ArrayList<ImageItem> items = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT ID, name, path, favorite FROM images ORDER BY ID", null)) {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.id = cursor.getInt(0);
                item.name = cursor.getString(1);
                item.path = cursor.getString(2);
                item.isChecked = cursor.getInt(3) != 0;
                items.add(item);
            }
        }
        return items;
    }

    /** Stores the favourite flag of the row at position (0 is the row with the lowest ID). */
    public void setFavorite(int position, boolean favorite) {
        // This takes two statements: idAt finds the ID, then the update is applied. Worked
        // example: with IDs 3, 7 and 9, position 1 updates ID 7, while position 3 finds no row and
        // nothing changes.
        Integer id = idAt(position);
        if (id != null) {
            ContentValues values = new ContentValues();
            values.put("favorite", favorite ? 1 : 0);
            // The update is matched by ID, so it changes at most one row.
            getWritableDatabase().update(table, values, "ID=?", new String[]{String.valueOf(id)});
        }
    }

    /**
     * This uses the same ID-order offset as idAt; a position past the last row gives false.
     */
    public boolean isFavorite(int position) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT favorite FROM " + table + " ORDER BY ID LIMIT 1 OFFSET ?",
                new String[]{String.valueOf(position)})) {
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        }
    }

    private Integer idAt(int position) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT ID FROM " + table + " ORDER BY ID LIMIT 1 OFFSET ?",
                new String[]{String.valueOf(position)})) {
            // A null result means no row sits at that offset.
            return cursor.moveToFirst() ? cursor.getInt(0) : null;
        }
    }
}
