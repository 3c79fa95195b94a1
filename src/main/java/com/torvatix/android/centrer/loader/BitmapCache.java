/*
 * Decodes local or remote images into RGB_565 bitmaps that are downsampled toward a target box.
 * Remote addresses are first mapped to a file in FileImageCache's directory and downloaded there
 * when that file is missing, and decoding then reads the file. computeSampleSize reads only the
 * image bounds, picks a box by mode and derives inSampleSize from it. loadBitmap and ImageLoadTask
 * share one map of soft references, keyed by the URL's hashCode as a decimal string, and
 * evictBitmap recycles and removes entries from it.
 */
package com.torvatix.android.centrer.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torvatix.android.centrer.image.FileImageCache;
import com.torvatix.android.core.config.AppConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

public  final class BitmapCache {  
    /**
     * Soft references let the garbage collector reclaim bitmaps under memory pressure; a cleared
     * reference reads as null, and loadBitmap then decodes the image again.
     */
    public static final ConcurrentHashMap<String, SoftReference<Bitmap>> bitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(8); 
    
    private static  String lastSizeMode;
    
    /**
     * Decodes a local path with the fixed "scale" box of 200x200 and does not touch the cache; an
     * OutOfMemoryError yields null.
     */
    public static  Bitmap decodeFile(String url) { 
    		Bitmap bp = null;
    		BitmapFactory.Options options = new BitmapFactory.Options();   
    		String mode ="scale" ;
    		options.inSampleSize = computeSampleSize(url,mode);
    		options.inJustDecodeBounds = false;
    		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888 and drops alpha.
    		options.inPreferredConfig = Bitmap.Config.RGB_565;
    		try { 
    			bp= BitmapFactory.decodeFile(url, options);   
    		}catch (OutOfMemoryError e) {  
    		}
    		
	    return bp;
    }
    
    
    /**
     * Runs resolveCachePath, which may download synchronously, so it blocks the calling thread. A
     * failed or out-of-memory decode returns null and caches nothing.
     */
    public static  Bitmap loadBitmap(String url, String mode) {
          lastSizeMode = mode;
          Bitmap bp = null;
          // Different URLs with equal hashCode values share one entry and can return each other's
          // bitmap.
          SoftReference<Bitmap> ref = bitmapCache.get(url.hashCode()+"");
          if (ref != null) {
                bp=ref.get();
          }
          if (bp == null) {
    		BitmapFactory.Options options = new BitmapFactory.Options();   
            String path = resolveCachePath(url);
    		options.inSampleSize = computeSampleSize(path,mode);  
    		options.inJustDecodeBounds = false;
    		options.inPreferredConfig = Bitmap.Config.RGB_565;
    		
    		try {
    			bp= BitmapFactory.decodeFile(path, options);
    			if(bp!=null){
						SoftReference<Bitmap> ref1 = new SoftReference<Bitmap>(bp);
						// 压缩完毕后存入缓存池
						bitmapCache.put(url.hashCode()+"", ref1);
    			}
    		}catch (OutOfMemoryError e) {
			}
          }
	      return bp;
    }
    /**
     * Uses indexOf, so a scheme anywhere in the string counts. The cache path is returned even
     * when the download failed, in which case decoding that path yields null and a later call
     * retries the download.
     */
    public static String resolveCachePath(String path) {  
    	// 先查找图片缓存  
        String pic = null;  
        if (path.indexOf("http://") != -1 || path.indexOf("https://") != -1) {  
        	pic = FileImageCache.getCacheDir() + '/' + FileImageCache.toFileName(path); 
        	if(!new File(pic).exists()){
        		downloadTo(path,pic);
        	}
            path = pic;
        }
        return path;
    }
    
   /**
    * Adds imei, area and userid query parameters unless the URL already contains "imei=", joining
    * with "&" if a "?" is present and "?" otherwise; the body is then streamed to the file in
    * 1024-byte chunks.
    */
   private static void downloadTo(String url, String path) {  
        BufferedInputStream in = null;  
        BufferedOutputStream out = null;
        HttpURLConnection con = null;
        try {  
        	if(!url.contains("imei=")){
        		url+=(url.contains("?") ? "&" : "?")+"imei="+AppConfig.imei+"&area="+AppConfig.area+"&userid="+AppConfig.loginState; 
        	}
            con = (HttpURLConnection)(new URL(url)).openConnection();
            // Connect timeout is 5 s and read timeout 15 s. A timeout is printed and the method
            // returns normally, leaving no file.
            con.setConnectTimeout(5000);
            con.setReadTimeout(15000);
            con.setDoInput(true);
            con.setDoOutput(false);
            in = new BufferedInputStream(con.getInputStream());
            
            File file = new File(path);
			FileOutputStream fos = new FileOutputStream(file);
			out = new BufferedOutputStream(fos);
            byte[] b = new byte[1024];  
            int j = 0;  
            while( (j = in.read(b))!=-1){   
                out.write(b,0,j);
                out.flush();
            }
        } catch (Exception e) {   
            e.printStackTrace();
            // Removing the partial file keeps resolveCachePath's exists() check from treating a
            // truncated download as cached.
            new File(path).delete();
        } finally {   
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
                if (con != null) {
                    con.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }   
      
    /**
     * The bounds-only decode fills outWidth and outHeight without allocating pixels. The box is
     * 200x200 by default and 1.5*(screenWidth*630/800) square for "news"; for example, a
     * screenWidth of 800 gives 945.
     */
    private static int computeSampleSize(String url, String mode) {
            if (mode == null) {
                  mode = "";
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
             BitmapFactory.decodeFile(url, options); 
             int photowidth = options.outWidth;
             int photoheight = options.outHeight;
             
             int width = 200;
             int height = 200;

             if (mode.equals("scale") || mode.equals("scale1")) {
                   width = 200;
                   height = 200;
             } else if (mode.equals("news")) {
                   width = (int) (1.5 * ((AppConfig.screenWidth*630/800)));
                   height = (int) (1.5 *((AppConfig.screenWidth*630/800)));
             }
             
             // Example for a portrait image larger than the box: 400x800 against 200x200 gives
             // width 400*200/800=100, so imageSize=20000 and
             // sampleSize=ceil(sqrt(320000/20000))=4.
             if (photoheight > photowidth && photoheight >= height && photowidth >= width) {
                   width = (photowidth * height) / photoheight;
             } else if (photoheight <= photowidth && photoheight >= height && photowidth >= width) {
                   // A mode containing "mp4" keeps the full image size as the box, so the ratio is
                   // 1 and the sample size is 1.
                   if(mode.contains("mp4")){
                	   width =options.outWidth;
                	   height = options.outHeight;
                   } else {
                         height = (photoheight * width) / photowidth;
                   }
             } else {
                   // A box side is raised only where the photo is at least that large. A 100x100
                   // photo keeps the 200x200 box, so ceil(sqrt(10000/40000)) gives 1, and small
                   // images are never enlarged.
                   if(photowidth>=width){
                         width=photowidth;
                   }
                   if(photoheight>=height){
                         height=photoheight;
                   }
             }
             int imageSize = width * height;

             // First compute the inSampleSize (sourceImageSize sampleSize^2 =
             // pixelSize) 
             int sampleSize = imageSize == -1 ? 1 : (int) Math.ceil(Math.sqrt((double) options.outWidth * options.outHeight
                                  / (double) imageSize));
             // Up to 8, round the sample size up to a power of two
             if ((128 >= sampleSize) && (imageSize == -1)) {
                   sampleSize = 1;
             } else if (sampleSize <= 8) {
                   // Examples: 3 becomes 4, 6 becomes 8, and a value above 8 such as 9 is kept as
                   // it is.
                   int powerOfTwo = 1;
                   while (powerOfTwo < sampleSize) {
                         powerOfTwo = powerOfTwo << 1; // power of two
                   }
                   sampleSize = powerOfTwo;
             } else {
                   sampleSize = sampleSize;
             }
             return sampleSize;
   } 
    
    public static  String toCachePath(String url) {    
     	if ( url.indexOf("http://") != -1) {  
            // 网络地址转换为本地缓存文件路径
            url = FileImageCache.getCacheDir() + '/' + FileImageCache.toFileName(url); 
            }
     	return url;
    }
    
    /**
     * The bitmap is recycled before removal, so no view may still be drawing it, because drawing a
     * recycled bitmap fails.
     */
    public static void evictBitmap(String url) {  
        if (url != null) {  
            String key = url.hashCode()+"";  
            if (bitmapCache.containsKey(key)) {  
            	SoftReference<Bitmap> ref = bitmapCache.get(key);
            	if(ref!=null&&ref.get()!=null){
            		Bitmap bitmap =ref.get();
            	    if (!bitmap.isRecycled()) {  
            	    	bitmap.recycle();  
            	    }
            		}
				bitmapCache.remove(key);
            }  
        }  
    }  
}
