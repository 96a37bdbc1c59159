package com.pelrorex.tv.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelrorex.tv.model.Playlist;

/**
 * The app's playlist list, one row a playlist.
 */
public class PlaylistDao extends SQLiteOpenHelper {

    public PlaylistDao(Context context) {
        super(context, "playlists.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE playlist (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, logo TEXT, url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The playlist with this id, or null when there is none.
     */
    public Playlist find(long id) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT name, logo, url FROM playlist WHERE id = ?", new String[]{String.valueOf(id)})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Playlist playlist = new Playlist();
            playlist.setName(cursor.getString(0));
            playlist.setLogo(cursor.getString(1));
            playlist.setUrl(cursor.getString(2));
            return playlist;
        }
    }
}
