/*
 * Shrinks an image file into JPEG bytes of about 40 KB or less, stores the result through
 * FileImageCache under saveFileName, and returns that same name. Files over 100 KB are decoded
 * through BitmapCache.decodeFile and smaller ones directly by BitmapFactory.
 */
package com.torvatix.android.centrer.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torvatix.android.centrer.loader.BitmapCache;
import com.torvatix.android.centrer.image.FileImageCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public final class ImageCompressor
{

    public static String compressImage(File imgFile, String saveFileName)
    {
        Bitmap bitmap;
        //文件大于100K先通过缓存区进行压缩，再进行质量优化
        if (imgFile.length() / 1024 > 100)
        {
            bitmap = BitmapCache.decodeFile(imgFile.getAbsolutePath());
        }
        else
        {
            bitmap = BitmapFactory.decodeFile(imgFile.getPath());
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

        while (baos.toByteArray().length / 1024 > 40)
        {
            baos.reset();
            // Quality steps through 90, 80, ..., 10. When the next step would drop below 10, the
            // bitmap is encoded once at 0 and the loop ends, whatever the size.
            quality -= 10;
            if (quality < 10)
            {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 0, baos);
                break;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        //回收bitmap
        bitmap.recycle();

        // The source bitmap is already recycled, so the cache receives a fresh decode of the
        // compressed bytes.
        bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, new BitmapFactory.Options());
        FileImageCache cache = new FileImageCache();
        cache.put(bitmap, saveFileName);

        return saveFileName;
    }
}
