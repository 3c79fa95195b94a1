/*
 * Background job for one URL. When the cache file for a remote address is absent, it downloads the
 * image with BitmapUtil and stores it through FileImageCache; a local path is used as given. It
 * then decodes the file and posts a BackgroundApplier through runOnUiThread, which requires the
 * view's context to be an Activity, because that context is cast.
 */
package com.torvatix.android.centrer.loader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.torvatix.android.centrer.image.BitmapUtil;
import com.torvatix.android.centrer.image.FileImageCache;

import java.io.File;

final class ImageDecodeTask implements Runnable{
	private final String url;
	private final ImageView imageView;
	ImageDecodeTask(String url, ImageView iv) {
		this.url = url;
		this.imageView = iv;
	}
	@Override
	public final void run() {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		String path =url;
		String pic = null;
        if (path.indexOf("http://") != -1 || path.indexOf("https://") != -1) {  
            // 先查找图片缓存  
        	pic = FileImageCache.getCacheDir() + '/' + FileImageCache.toFileName(path); 
        	if(!new File(pic).exists()){
        	    Bitmap bp =BitmapUtil.download(path);
        	    FileImageCache filed = new FileImageCache();
        	    filed.put(bp, path);
        	}
        } else {
        	pic = path;
        }
		BitmapFactory.Options opts2 = new BitmapFactory.Options();
		opts2.inJustDecodeBounds = true; 
		BitmapFactory.decodeFile(pic, opts2); 
		int phw= opts2.outWidth;  
        int phh= opts2.outHeight;

		// A sample size of 2 halves both dimensions, so the decode holds a quarter of the pixels.
		opt.inSampleSize = 2;
		opt.inJustDecodeBounds = false;
		opt.inPreferredConfig = Bitmap.Config.ALPHA_8; 
		// An OutOfMemoryError is swallowed and the view stays as it was.
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(pic, opt);
			if (imageView != null && bitmap != null) { 	
				BackgroundApplier ba = new BackgroundApplier(bitmap, imageView);
				((Activity)imageView.getContext()).runOnUiThread(ba);
			}
		} catch (OutOfMemoryError e) {
		}
	
	
	}

}
