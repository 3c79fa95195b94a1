/*
 * Tests the file-backed image cache. Bitmaps are stored in getCacheDir under the URL's last path
 * segment and read back by URL. When a put pushes the folder past its size limit, the least
 * recently modified files are deleted first. filler creates files of a set size and modification
 * time to stage the eviction.
 */
package com.torvatix.android.centrer.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// The app's own Application class is not in the build yet.
@Config(application = Application.class)
public class FileImageCacheTest {

	/**
	 * setLength gives the file its size without writing data, and setLastModified fixes its age in
	 * the eviction order.
	 */
	private static File filler(String name, long size, long modified) throws Exception {
		File file = new File(FileImageCache.getCacheDir(), name);
		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		raf.setLength(size);
		raf.close();
		file.setLastModified(modified);
		return file;
	}

	@Test
	public void storedBitmapIsReadBackByUrlAndCompressPathMapsToItself() {
		String url = "http://203.0.113.10/ia/pics/a1.jpg";
		// Nothing has been stored for this URL yet, so get must return null.
		assertNull(FileImageCache.get(url));
		new FileImageCache().put(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), url);

		Bitmap read = FileImageCache.get(url);
		assertEquals(40, read.getWidth());
		assertEquals(30, read.getHeight());
		// ImageCompressor saves under the full upload path, which the upload threads then open.
		String upload = FileImageCache.getCacheDir() + "/123.cache";
		new FileImageCache().put(read, upload);
		assertTrue(new File(upload).exists());
	}

	@Test
	public void pastTheLimitTheLeastRecentlyUsedFilesGoFirst() throws Exception {
		String used = "http://203.0.113.10/ia/used.jpg";
		new FileImageCache().put(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), used);
		// The cache file is named after the URL's last segment, used.jpg.
		File usedFile = new File(FileImageCache.getCacheDir(), "used.jpg");
		usedFile.setLastModified(1000000L);
		// older is 6 MiB and newer is 5 MiB, which is enough for the next put to cross the limit.
		File older = filler("older.cache", 6 * 1024 * 1024, 2000000L);
		// A hit makes the first file the most recently used.
		FileImageCache.get(used);
		File newer = filler("newer.cache", 5 * 1024 * 1024, 3000000L);

		// The test expects deleting only older to bring the folder back under the limit, so newer
		// and used.jpg survive.
		new FileImageCache().put(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "http://203.0.113.10/ia/new.jpg");

		assertFalse(older.exists());
		assertTrue(newer.exists());
		assertTrue(usedFile.exists());
		assertTrue(new File(FileImageCache.getCacheDir(), "new.jpg").exists());
	}
}
