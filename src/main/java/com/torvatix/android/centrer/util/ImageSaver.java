/*
 * Writes a bitmap into an image directory on external storage, using the given name plus a .jpg
 * suffix. saveBitmap first checks free space, then checks that storage is mounted and creates the
 * directory if needed; it returns silently if either check fails.
 */
package com.torvatix.android.centrer.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * @ClassName: ImageSaver
 * @Description: 保存图片
 */
public final class ImageSaver {
	private final static int bytesPerMb = 1048576;
	private final static int minFreeMb = 1;

	/** 保存图片 */
	public final static void saveBitmap(final Bitmap bm, String headurl) {
		// Integer division rounds down, so less than one full MB free, e.g. 900000 bytes giving 0,
		// skips the save.
		if (minFreeMb > (getFreeSize() / bytesPerMb))
			return;

		if (!isExistImageFile())
			return;

		headurl += ".jpg";
		File f = new File(Environment.getExternalStorageDirectory() + "/data/image", headurl);

		try {
			f.createNewFile();
			OutputStream outStream = null;

			outStream = new FileOutputStream(f);

			bm.compress(Bitmap.CompressFormat.PNG, 100, outStream);

			outStream.flush();
			outStream.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** SD卡已挂载时创建图片目录 */
	private static final boolean isExistImageFile() {
		String strState = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(strState)) {
			return false;
		}
		File file = new File(Environment.getExternalStorageDirectory() + "/data/image");
		if (!file.exists()) {
			file.mkdirs();
		}
		return true;
	}

	/***
	 * 获取sdcard卡剩余空间（字节）
	 * **/
	private static final long getFreeSize() {
		StatFs sf = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		// Multiplying as doubles keeps the product of the two int values from overflowing int.
		double sdFreeSize = ((double) sf.getAvailableBlocks() * (double) sf
				.getBlockSize());
		long freeSize = (long) sdFreeSize;
		return freeSize;
	}

}
