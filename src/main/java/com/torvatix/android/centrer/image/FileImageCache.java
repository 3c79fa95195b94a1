/*
 * get is static and put is an instance method, but both use the one folder. put writes a JPEG at
 * quality 100 and then runs evict, which totals the folder's file sizes and deletes files in
 * FileTimeComparator's order until the total is at most MAX_SIZE. get sets a hit's modification
 * time to now. Two URLs with the same last segment share one file.
 */
package com.torvatix.android.centrer.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Downloaded bitmaps as files under <external storage>/data/torvatix/compresscache, named by the
 * last segment of their URL (or path), so a path already in that folder maps to itself. Past
 * MAX_SIZE bytes in all, the least recently used files are deleted first.
 */
public final class FileImageCache {
	/**
	 * 10 MiB, that is 10,485,760 bytes for the whole folder.
	 */
	static final long MAX_SIZE = 10 * 1024 * 1024;

	public static String getCacheDir() {
		return Environment.getExternalStorageDirectory() + "/data/torvatix/compresscache";
	}

	public static String toFileName(String url) {
		// e.g. a/b/c.jpg?w=1 gives c.jpg?w=1; a string with no slash comes back whole.
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/** The cached bitmap for url, or null; a hit counts as a use for eviction. */
	public static Bitmap get(String url) {
		File file = new File(getCacheDir(), toFileName(url));
		// A file that exists but does not decode yields null and is left in place.
		Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
		if (bitmap != null) {
			file.setLastModified(System.currentTimeMillis());
		}
		return bitmap;
	}

	/** Stores bitmap as JPEG under url's file name; a null bitmap is ignored. */
	public final void put(Bitmap bitmap, String url) {
		if (bitmap == null) {
			return;
		}
		File dir = new File(getCacheDir());
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, toFileName(url)));
			// JPEG drops any alpha channel, and quality 100 favours fidelity over file size.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Runs even if the write failed, so the size limit still applies.
		evict(dir);
	}

	private void evict(File dir) {
		File[] files = dir.listFiles();
		// listFiles returns null when the folder is missing or unreadable.
		if (files == null) {
			return;
		}
		long size = 0;
		for (File file : files) {
			size += file.length();
		}
		Arrays.sort(files, new FileTimeComparator(this));
		// e.g. a total of 12 MiB with a 3 MiB file first in sort order: deleting it leaves 9 MiB
		// and the loop stops; the file just written is deleted too if it sorts first.
		for (int i = 0; size > MAX_SIZE && i < files.length; i++) {
			size -= files[i].length();
			files[i].delete();
		}
	}
}
