/*
 * Finds the app's SQLite file under the data directory and opens it, first seeding it from a raw
 * resource when the file is absent. openDatabase creates the directory and an empty file, fills it
 * through copyBundledDatabase, and opens the result. A failed copy deletes the file, and
 * openDatabase detects this and returns null.
 */
package com.torvatix.android.centrer.db;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.torvatix.android.centrer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class DatabaseOpener {
    public static String databaseFilePath;
    private static String databaseDirPath;
    private static File databaseDirectory;

    static {
        // Resolves to <data>/data/com.torvatix.android.centrer/databases/cctvcenter.db.sqlite3.
        databaseDirPath = Environment.getDataDirectory().toString() + "/data/com.torvatix.android.centrer/databases";
        databaseDirectory = new File(databaseDirPath);
        StringBuilder sb = new StringBuilder(String.valueOf(databaseDirectory.getAbsoluteFile()));
        sb.append("/");
        databaseFilePath = sb.append("cctvcenter.db.sqlite3").toString();
    }

    private Context context;

    public DatabaseOpener(Context context) {
        this.context = context;
    }

    // Copies the database bundled as a raw resource into the given file.
    private void copyBundledDatabase(File file) {
        try {
            InputStream input = this.context.getResources().openRawResource(R.raw.cctvcenter);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Copies in 1024-byte chunks until read returns zero or less; a 2500-byte resource is
            // written as 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            while (true) {
                int read = input.read(buffer);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.close();
            input.close();
        } catch (Exception e) {
            // Any failure shows a dialog instead of throwing. The empty or partly written target
            // file is removed so that a later run copies it again.
            file.delete();
            new AlertDialog.Builder(this.context).setTitle("错误报告").setMessage("无法复制！").setPositiveButton("确定", new CopyErrorDialogListener(this)).show();
        }
    }

    /**
     * Deletes the database by name through the Context and returns that call's result.
     */
    public static boolean deleteDatabase(Context context) {
        return context.deleteDatabase("cctvcenter.db.sqlite3");
    }

    // Opens the database file, creating it from the bundled copy when it does not exist yet.
    public final synchronized SQLiteDatabase openDatabase() {
        // Synchronized so that two callers cannot seed the same file at once. When the file cannot
        // be created, copied or opened, the method returns null instead of throwing.
        SQLiteDatabase database = null;
        File file = null;
        try {
            file = new File(databaseFilePath);
            // An existing file is opened as it is, without comparing it to the bundled copy.
            if (file.exists()) {
                return SQLiteDatabase.openOrCreateDatabase(file, null);
            }
        } catch (Exception e) {
            // Reached only if the existence check throws; it repeats the creation steps used
            // below.
            try {
                if (!databaseDirectory.exists()) {
                    databaseDirectory.mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                    copyBundledDatabase(file);
                    if (!file.exists()) {
                        return database;
                    }
                }
                return SQLiteDatabase.openOrCreateDatabase(file, null);
            } catch (Exception e2) {
                return database;
            }
        }
        // Only a missing file reaches this point: the directory is created, then an empty file
        // that the copy fills.
        try {
            if (!databaseDirectory.exists()) {
                databaseDirectory.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
                copyBundledDatabase(file);
                // copyBundledDatabase deletes the file when copying fails, so a missing file here
                // means the copy did not complete.
                if (!file.exists()) {
                    return database;
                }
            }
            database = SQLiteDatabase.openOrCreateDatabase(file, null);
        } catch (Exception e) {
        }
        return database;
    }
}
