/*
 * Shows one picture full-screen in a DragImageView, with an optional scrolling notice under it.
 * onCreate reads the "imageUri" extra, strips any <img> wrapper and ".thumbnail" from it, and
 * starts a LoadImageTask that it stores as the view's tag. loadBitmap is a static decode path: it
 * maps web URLs to a FileImageCache file, downloading and caching the image first if that file is
 * missing. It then decodes in RGB_565 with a power-of-two sample size from calculateSampleSize.
 * The back key recycles the held bitmap before finishing.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.image.BitmapUtil;
import com.torvatix.android.centrer.image.FileImageCache;
import com.torvatix.android.centrer.views.DragImageView;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;

public class ImageViewBigReader extends Activity implements View.OnClickListener{

	ProgressBar progressBar;
	TextView loadingText;
	private Handler handler;
	ViewTreeObserver treeObserver;
	int maxWidth;
	int maxHeight;
	private Button backButton, viewLargeButton, saveButton;
	private TextView  titleText;
	private RelativeLayout bottomBar;
	String imageUri;
	int index;
	private  String noticeContent;

	private TextView noticeText ;

	Bitmap bitmap;
	
	DragImageView imageView;
		
		/**
		 * Accepts a local path or an http/https URL and returns null when decoding fails or runs
		 * out of memory; decoding always reads a local file, which for URLs is the cache copy.
		 */
		public static Bitmap loadBitmap(String userPath) {
			BitmapFactory.Options opts = new BitmapFactory.Options();

			String path = userPath;
			Bitmap bm = null;
			// 如果是网络图片，检查文件缓存中是否存在，否则先下载下来
			if (path.indexOf("http://") != -1 || path.indexOf("https://") != -1) {
				// From here on path names the cache file, while userPath stays the key for both
				// the download and the cache entry, so the two must match toFileName's mapping.
				path = FileImageCache.getCacheDir() + "/" + FileImageCache.toFileName(path);
				File f = new File(path);
				if (!f.exists()) {
					Bitmap downloaded = BitmapUtil.download(userPath);
					new FileImageCache().put(downloaded, userPath);
				}
			}

			// The sample size comes from a separate bounds-only read of the same file, so the
			// cache file must exist before this line.
			opts.inSampleSize = calculateSampleSize(path);
			opts.inJustDecodeBounds = false;
			// RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, halving the memory of
			// large pictures.
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			 try {
		            // An OutOfMemoryError leaves bm null, so callers must handle a null result.
		            bm = BitmapFactory.decodeFile(path, opts);
		        } catch (OutOfMemoryError e) {
		        }
			return bm;
		}
		
		/**
		 * 计算Bitmap的采样压缩比，这里使用分辨率
		 * 1：不压缩
		 */
		private static int calculateSampleSize(String userPath) {
			// Fits the image to the screen on its longer side and returns the linear shrink factor
			// needed, rounded up to a power of two when it is at most 8; images smaller than the
			// screen get 1.
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// A bounds-only decode fills outWidth and outHeight without allocating pixels.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(userPath, opts);
			int imgWidth = opts.outWidth;
			int imgHeight = opts.outHeight;
			int x = opts.outWidth;
			int y = opts.outHeight;

			// Portrait case, e.g. a 1000x3000 image on a 720x1280 screen becomes 426x1280; n =
			// 545280, 3000000/545280 ≈ 5.50, its square root ≈ 2.35, ceil 3, rounded up to 4.
			if (y > x) {
				if (y >= AppConfig.screenHeight) {
					x = x * AppConfig.screenHeight / imgHeight;
					y = AppConfig.screenHeight;
				}
			}
			// Runs after the portrait check and handles landscape or square images, e.g. 2000x1000
			// with a 720-wide screen gives 720x360.
			if (y <= x) {
				if (x >= AppConfig.screenWidth) {
					y = y * AppConfig.screenWidth / imgWidth;
					x = AppConfig.screenWidth;
				}
			}
			int n = y * x;
			
            double dW = (double)opts.outWidth;  
            double dH = (double)opts.outHeight;  
              
            int o = n==-1? 1:(int)Math.ceil(Math.sqrt((dW*dH)/n));  
            if (128 >= o  &&  n==-1)  
                    o = 1;  
              
            // Rounds up to the next power of two, e.g. 3 becomes 4, since the decoder works in
            // powers of two; values above 8 are kept unchanged.
            if (o <= 8){  
                    int temp=1;  
                    while(temp<o){  
                            temp <<= 1;  
                    }  
                    o = temp;  
            }
            
			return o;

		}

		

		/**
		 * Wires the views, reads the extras and starts the image load; the intent must carry
		 * "imageUri", or toString on the missing extra throws.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.layout_imageview_big);
			maxHeight = AppConfig.screenHeight;
			maxWidth = AppConfig.screenWidth;

			imageView = (DragImageView)this.findViewById(R.id.imageViewBig);
			 backButton = (Button) findViewById(R.id.back_button);
			this.noticeText = (TextView)findViewById(R.id.imageViewBig_notice);
			this.noticeText.setMovementMethod(ScrollingMovementMethod.getInstance());
			imageUri = getIntent().getStringExtra("imageUri").toString();
			
			if(getIntent().getStringExtra("text_image_notice") != null)
				noticeContent = getIntent().getStringExtra("text_image_notice").toString();
	
			// A missing or empty notice hides the text view entirely instead of leaving an empty
			// strip.
			if(noticeContent != null && !noticeContent.equals(""))
				noticeText.setText(noticeContent);
			else
				noticeText.setVisibility(View.GONE);
				
		
			// Keeps only the text between the tags; 5 is the length of "<img>", so
			// "<img>a.jpg</img>" yields "a.jpg", and a closing tag must follow.
			if(imageUri.contains("<img>")){
				imageUri = imageUri.substring(imageUri.indexOf("<img>") + 5, imageUri.indexOf("</img>"));
			}
		
			 // init progressBar
		    progressBar = (ProgressBar) findViewById(android.R.attr.manageSpaceActivity);
		    loadingText = (TextView) findViewById(R.id.loading_text);
		    progressBar.setVisibility(View.VISIBLE);
		    loadingText.setVisibility(View.GONE);
		    
		    noticeText = (TextView)findViewById(R.id.imageViewBig_notice);

		    
		    // The top back_button gets SaveImageClickListener, while in the bottom bar
		    // header_back_btn closes and header_download_btn saves.
		    backButton.setOnClickListener(new SaveImageClickListener(this));
		    bottomBar = (RelativeLayout)findViewById(R.id.imageViewBig_rel);
		    viewLargeButton = (Button) bottomBar.findViewById(R.id.header_back_btn);
		    saveButton = (Button) bottomBar.findViewById(R.id.header_download_btn);
		    saveButton.setText(" 保 存  ");
		    titleText = (TextView) bottomBar.findViewById(R.id.header_text);
		    titleText.setText("查看大图");
			viewLargeButton.setOnClickListener(new CloseClickListener(ImageViewBigReader.this));
			saveButton.setOnClickListener(new SaveImageButtonListener(ImageViewBigReader.this));
			
		    try{
		        // Dropping ".thumbnail" makes the task fetch the full-size image; both branches
		        // then start the same task with the URI and an empty second argument.
		        if(imageUri.contains("thumbnail")){
		        	imageUri = imageUri.replace(".thumbnail", "");
		        	LoadImageTask loadImageTask = new LoadImageTask(this,imageView);
			        imageView.setTag(loadImageTask);
		        	loadImageTask.execute(new String[]{imageUri, ""});
		        }else{
		        	LoadImageTask loadImageTask = new LoadImageTask(this,imageView);
			        imageView.setTag(loadImageTask);
		        	loadImageTask.execute(new String[]{imageUri, ""});
		        }
		        }catch (Exception e) {
					e.printStackTrace();
				}
		    handler = new ImageHandler(ImageViewBigReader.this);
}
		

		/**
		 * Back recycles the bitmap field, if still live, before finishing; the method returns true
		 * for every key code, so no key reaches the default handling.
		 */
		@Override
		public boolean onKeyDown(int keyCode,KeyEvent event){
			if(keyCode==KeyEvent.KEYCODE_BACK){
				if(bitmap != null && !bitmap.isRecycled()){
					bitmap.recycle();
					bitmap = null;
				}
				ImageViewBigReader.this.finish();
			}
			return true;
		}

		@Override
		public void onClick(View v) {

		}

		
}
