/*
 * AsyncTask that loads one image for one ImageView and shows it only while the view's tag is still
 * this task. doInBackground takes a URL, a mode and an optional size type. The size type "mid"
 * decodes, scales to screenWidth*116/184 wide and caches the result in BitmapCache's shared map;
 * every other type goes through BitmapCache.loadBitmap. onPreExecute shows a placeholder, and
 * onPostExecute chooses how to display the result by mode and size type.
 */
package com.torvatix.android.centrer.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.core.config.AppConfig;

import java.lang.ref.SoftReference;

public final class ImageLoadTask extends AsyncTask {
	private ImageView imageView;
	private String url = null;
	private String mode;
	private String sizeType = "";
	
	/**
	 * 得到当前的imageview
	 */
	public ImageLoadTask(ImageView imageView) {
		super();
		this.imageView = imageView;
	}

	
	/**
	 * 根据参数列表加载图像：urls[0] 图像地址，urls[1] 显示模式，urls[2] 尺寸类型（可选）
	 */
	@Override
	protected final Object doInBackground(Object[] u) {
		// The caller must pass a String[] holding at least a URL and a mode; anything else fails
		// the cast or the index.
		String[] urls = (String[]) u;
		Bitmap bitmap = null; 
		Log.d("image", "当前的位置是加载图像中。。。。。。"+urls[0]);
		// Stored for onPostExecute, which runs later on the UI thread.
		this.mode = urls[1];
		if (urls.length > 2) {
			sizeType = urls[2];
		}
		
		if (sizeType != null && "mid".equals(sizeType)) {// 如果为mid，意味着是小图映射
			SoftReference<Bitmap> ref = BitmapCache.bitmapCache.get(urls[0].hashCode()+"");
			if (ref != null) {
				bitmap = ref.get();
			}
			if (bitmap == null) { 
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(BitmapCache.resolveCachePath(urls[0]), opt);
				int photoheight = opt.outHeight;
				int photowidth = opt.outWidth;
				double actualHeight = AppConfig.screenHeight;
				// Target width; for example, a screenWidth of 720 gives 720*116/184 = 453.9.
				double actualWidth = (AppConfig.screenWidth) * 116 * 1.0f / 184;
				int scale = 1;
				if (photowidth >actualWidth) {
					// Integer truncation; for example, 1600/453.9 = 3.52 gives 3.
					scale = (int) ((opt.outWidth * 1.0d) / (actualWidth));
				}

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = scale;
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				bitmap= BitmapFactory.decodeFile(BitmapCache.resolveCachePath(urls[0]), options);
				//计算放大倍数
				if(bitmap!=null){
					int b =bitmap.getWidth();
					int h =bitmap.getHeight();
					Matrix matrix = new Matrix();
					float bi =1.0f*(AppConfig.screenWidth)*116/184;
					float he =1.0f*(AppConfig.screenWidth)*116/184;
					// Both factors divide by the width b, so the aspect ratio is kept and the
					// width becomes the target; for example, b=400 scales both axes by 1.135.
					float scaleWidht = (bi/b);
					float scaleHeight = (he/b);	
					matrix.postScale(scaleWidht, scaleHeight);// 产生缩放后的Bitmap对象
					  bitmap= Bitmap.createBitmap(bitmap, 0, 0, b, h, matrix, true);
					int mbwidth =  bitmap.getWidth();
					// Portrait results taller than screenHeight*200/266 are cropped from the
					// top-left corner to the target width and that height; for example, a
					// screenHeight of 1280 gives 962.
					if(b<h){
		                   float ih = 1.0f*AppConfig.screenHeight;
		                   float bh =1.0f*bitmap.getHeight();
		                   if(bh>(200*ih/266)){
		                	   bitmap= Bitmap.createBitmap(bitmap, 0, 0, (int)(((AppConfig.screenWidth) * 116 * 1.0f / 184)),(int) (( AppConfig.screenHeight)*200*1.0F/266));
		                   }
					}
					// The scaled result is cached, so a later hit skips decoding and scaling.
					SoftReference<Bitmap> ref1 = new SoftReference<Bitmap>(bitmap);
					// 压缩完毕后存入缓存池
					BitmapCache.bitmapCache.put(urls[0].hashCode()+"", ref1);
				}
		}
		} else {
			bitmap =BitmapCache.loadBitmap(urls[0], urls[1]);
		}

		return bitmap;
	}
	/**
	 * 将加载结果显示到ImageView上
	 */
	@Override
	protected final void onPostExecute(Object imageData) {
		Bitmap bitmap = (Bitmap) imageData;
		// A cancelled task shows nothing, even if decoding succeeded.
		if (isCancelled()) {
			bitmap = null;
		}
		if (bitmap != null && imageView != null) {
			// The view's tag must be null or an ImageLoadTask here, because it is cast. The
			// identity check keeps a reused view from showing an older request's image.
			if (this == (ImageLoadTask) imageView.getTag()) {
				// These modes show the bitmap as the background and clear the foreground image.
				if ("1".equals(mode) || "scale".equals(mode) || "news".equals(mode)) {
					imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
					imageView.setImageBitmap(null);
				} else {
					if (sizeType != null && "mid".equals(sizeType)) {// 如果为mid，意味着是小图映射
						if(bitmap!=null){
							int mbwidth = (int) bitmap.getWidth();
			                int mbheight =(int) bitmap.getHeight();
			                // A mid bitmap narrower than 200 px is rescaled and cropped by the
			                // same rules as in doInBackground.
			                if(mbwidth<200){
			                	Matrix matrix = new Matrix();
								float bi =1.0f*(AppConfig.screenWidth)*116/184;
								float he =1.0f*(AppConfig.screenWidth)*116/184;
								float scaleWidht = (bi/mbwidth);
								float scaleHeight = (he/mbwidth);	
								matrix.postScale(scaleWidht, scaleHeight);// 产生缩放后的Bitmap对象
								bitmap= Bitmap.createBitmap(bitmap, 0, 0, mbwidth, mbheight, matrix, true);
								bitmap.getWidth();
								if(mbwidth<mbheight){
				                   float ih = 1.0f*AppConfig.screenHeight;
				                   float bh =1.0f*bitmap.getHeight();
				                   if(bh>(200*ih/266)){
				                	   bitmap= Bitmap.createBitmap(bitmap, 0, 0, (int)(((AppConfig.screenWidth) * 116 * 1.0f / 184)),(int) (( AppConfig.screenHeight)*200*1.0F/266));
				                   }
								}	
			                }
						}
						
						imageView.getLayoutParams().width = bitmap.getWidth();
						imageView.getLayoutParams().height = bitmap.getHeight();
						imageView.setImageBitmap(bitmap);
					} else {
						// Fits the longer side to 200 while keeping the aspect ratio; for example,
						// 300x600 becomes 100x200 and 600x300 becomes 200x100.
						int photowidth = (int) bitmap.getWidth();
				                int photoheight =(int) bitmap.getHeight();
							
				                if (photoheight > photowidth) {
									photowidth = (photowidth * 200) / photoheight;
									photoheight=200;
				                } else if (photoheight <= photowidth) {
									photoheight = (photoheight * 200) / photowidth;
									photowidth=200;
								}
								   if(photowidth<photoheight){
									   if(photoheight<200){
										   photowidth = (photowidth * 200) / photoheight;
										   photoheight=200;
									   }
								   }
									// A height below 120 is raised without changing the width, so
									// 600x300 ends as 200x120 and is stretched.
									if(photoheight<120){
										   photoheight=120;
									   }
									// Rescaling happens only when the size changed; filtering is
									// off, so scaling uses nearest neighbour.
									if (((int)bitmap.getHeight()!= photoheight) || ((int)bitmap.getWidth() != photowidth)){
										bitmap = Bitmap.createScaledBitmap(bitmap, photowidth, photoheight, false);
									}
						
						imageView.setImageBitmap(bitmap);
					}
				}
			} else if (!(imageView.getTag() instanceof ImageLoadTask)
					|| ((ImageLoadTask) imageView.getTag()).getStatus() != Status.FINISHED) {
				// A view tagged with a different task gets the placeholder, unless that task has
				// already shown its own image.
				imageView.setImageResource(R.drawable.zanwu);
			}
		}

		super.onPostExecute(bitmap);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// The placeholder shows while the background work runs.
		imageView.setImageResource(R.drawable.zanwu); 
	}
	
	/**
	 * Returns true when the caller should start a new load, either because the view carries no
	 * task or because the older task, which is cancelled here with interruption, was for a
	 * different URL. Returns false when the same URL is already being loaded.
	 */
	public static boolean cancelPrevious(String requestedUrl, ImageView imageView) {
		ImageLoadTask task = null;
		
		if (imageView != null) {
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof TaskDrawable) {
				task = ((TaskDrawable)drawable).getTask();
			}
		}

		if (task == null) {
			return true;
		}
		
		String url = task.url;
		if (url != null && url.equals(requestedUrl)) {
			return false;
		}

		task.cancel(true);
		return true;
	}
}
