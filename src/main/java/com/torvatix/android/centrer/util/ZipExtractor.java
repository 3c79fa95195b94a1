/*
 * Extracts a zip archive onto external storage. Names containing ".cache" go under the
 * compresscache directory and names containing ".amr" under the voice directory, with the latter
 * winning when a name has both. Each entry's path is re-read from ISO-8859-1 bytes as GB2312 and
 * checked by canonical path to lie inside its base directory. Entries that fail the check are
 * closed and skipped.
 */
package com.torvatix.android.centrer.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * @ClassName: ZipExtractor
 * @Description: 解压zip包
 */
public final class ZipExtractor {
	public static final void extractZip(File file) throws IOException {
		ZipFile zipFile = new ZipFile(file);
		Enumeration entries = zipFile.entries();
		while (entries.hasMoreElements()) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			InputStream in = zipFile.getInputStream(entry);
			String path = "";
			String baseDir = "";
			if (entry.getName().contains(".cache")) {
				baseDir = Environment.getExternalStorageDirectory().toString()
						+ "/data/torvatix/compresscache/";
				path = baseDir + entry.getName();
			}
			if (entry.getName().contains(".amr")) {
				baseDir = Environment.getExternalStorageDirectory().toString()
						+ "/data/torvatix/voice/";
				path = baseDir + entry.getName();
			}
			String string = new String(path.getBytes("8859_1"), "GB2312");
			File desFile = new File(string);
			// Entries matching neither extension leave baseDir empty and are skipped. So are names
			// such as ../x.amr whose canonical path leaves the base directory.
			if (baseDir.length() == 0 || !isInsideDir(baseDir, desFile)) {
				in.close();
				continue;
			}
			// Missing parent directories and the file are created first. An existing file is
			// overwritten by the FileOutputStream below.
			if (!desFile.exists()) {
				File fileParentDir = desFile.getParentFile();
				if (!fileParentDir.exists()) {
					fileParentDir.mkdirs();
				}
				desFile.createNewFile();
			}
			OutputStream out = new FileOutputStream(desFile);
			byte[] buffer = new byte[1024 * 1024];
			int realLength;
			while ((realLength = in.read(buffer)) > 0) {
				out.write(buffer, 0, realLength);
			}
			in.close();
			out.close();
		}

	}

	private static boolean isInsideDir(String baseDir, File target)
			throws IOException {
		// The trailing separator stops a sibling directory such as voice2 from matching the voice
		// prefix.
		String basePath = new File(baseDir).getCanonicalPath() + File.separator;
		return target.getCanonicalPath().startsWith(basePath);
	}
}
