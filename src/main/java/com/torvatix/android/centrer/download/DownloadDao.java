/*
 * Stores per-thread download progress in an info table with game id, path, thread id and
 * downloaded length columns. Each method opens the writable database from DownloadDatabaseHelper,
 * runs its query or statement, and closes the database before returning, so no connection is held
 * between calls.
 */
package com.torvatix.android.centrer.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class DownloadDao {
    private DownloadDatabaseHelper helper;

    public DownloadDao(Context context) {
        this.helper = new DownloadDatabaseHelper(context);
    }

    public final DownloadInfo queryDownloadInfo(String str, int i) {
        SQLiteDatabase writableDatabase = this.helper.getWritableDatabase();
        Cursor cursor = writableDatabase.rawQuery("SELECT path,threadid,downloadlength FROM info WHERE path = ? AND threadid = ?", new String[]{str, Integer.toString(i)});
        // Only the first matching row is read; when nothing matches, the result is null.
        DownloadInfo downloadInfo = cursor.moveToNext() ? new DownloadInfo(cursor.getString(0), cursor.getInt(1), cursor.getInt(2)) : null;
        cursor.close();
        writableDatabase.close();
        return downloadInfo;
    }

    public final void deleteByGameId(int i) {
        SQLiteDatabase writableDatabase = this.helper.getWritableDatabase();
        // Removes the rows of every thread for that game at once.
        writableDatabase.execSQL("DELETE FROM info WHERE gameid = ?", new Object[]{Integer.valueOf(i)});
        writableDatabase.close();
    }

    public final void insertDownloadInfo(int i, String str, int i2, int i3) {
        SQLiteDatabase writableDatabase = this.helper.getWritableDatabase();
        writableDatabase.execSQL("INSERT INTO info(gameid,path,threadid,downloadlength) VALUES (?,?,?,?)", new Object[]{Integer.valueOf(i), str, Integer.valueOf(i2), Integer.valueOf(i3)});
        writableDatabase.close();
    }

    public final void updateDownloadLength(String str, int i, int i2) {
        SQLiteDatabase writableDatabase = this.helper.getWritableDatabase();
        // The second argument is the thread id and the third is the new length; the array puts the
        // length first to match the placeholder order.
        writableDatabase.execSQL("UPDATE info SET downloadlength = ? WHERE path = ? AND threadid = ?", new Object[]{Integer.valueOf(i2), str, Integer.valueOf(i)});
        writableDatabase.close();
    }

    public final Long getTotalDownloadLength(int i) {
        Long total = Long.valueOf(0);
        SQLiteDatabase writableDatabase = this.helper.getWritableDatabase();
        // Sums downloadlength over all of the game's rows, so rows of 300 and 700 give 1000.
        Cursor cursor = writableDatabase.rawQuery("select downloadlength from info WHERE gameid = ?", new String[]{new StringBuilder(String.valueOf(i)).toString()});
        while (cursor.moveToNext()) {
            total = Long.valueOf(total.longValue() + cursor.getLong(0));
        }
        cursor.close();
        writableDatabase.close();
        // No rows, or a total of zero or below, gives 0.
        return total.longValue() <= 0 ? Long.valueOf(0) : total;
    }
}
