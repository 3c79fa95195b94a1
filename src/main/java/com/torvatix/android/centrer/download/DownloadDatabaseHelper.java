/*
 * SQLiteOpenHelper for download.db at version 1. onCreate makes the single table info, with one
 * row per thread of a download holding the game id, path and bytes fetched.
 */
package com.torvatix.android.centrer.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database that DownloadDao keeps the per-thread download progress in.
 */
public final class DownloadDatabaseHelper extends SQLiteOpenHelper {

    public DownloadDatabaseHelper(Context context) {
        // The null factory means the default cursors are used.
        super(context, "download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE info (gameid integer, path text, threadid integer, downloadlength integer)");
    }

    /**
     * Empty, so raising the version number keeps the old table exactly as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
