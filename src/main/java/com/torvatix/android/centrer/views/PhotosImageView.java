/*
 * Shows one bitmap through an ImageView matrix, with panning, zooming clamped between 0.5x and 4x,
 * and re-centring on every draw. Every transform is added to supportMatrix. getDisplayMatrix()
 * concatenates it after baseMatrix into a reused drawMatrix that is pushed with setImageMatrix.
 * setImageBitmap() uses the sizes given through setImageWidth/setImageHeight and the screen size
 * read from ImageViewGalleryActivity in init(), so those must be set first. The back key first
 * zooms a magnified image back to 1x before default handling applies.
 */
package com.torvatix.android.centrer.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.torvatix.android.centrer.activity.ImageViewGalleryActivity;

public class PhotosImageView extends ImageView {
	
	/**
	 * Scratch buffer for Matrix.getValues in getScale, reused to avoid allocating per call.
	 */
	private final float[] matrixValues = new float[9];
	
	private final Matrix drawMatrix = new Matrix();
	
	private final Matrix baseMatrix = new Matrix();
	
	/**
	 * Holds all user pans and zooms. Each translate and zoom is post-multiplied onto it, so they
	 * accumulate.
	 */
	private final Matrix supportMatrix = new Matrix();
   
	final Handler handler = new Handler();
	
	private int	 screenWidth;
	private int	 screenHeight;
	private int  imageHeight;
	private int   imageWidth;
	/**
	 * 当前图片
	 */
	private Bitmap currentBitmap = null;
	
	public PhotosImageView(Context context) {
		super(context);
		init();
	}

	public PhotosImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PhotosImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 
	 * @param horizontal 图片进行水平变化
	 */
	private void centerImage(final boolean horizontal) {
		if (null == currentBitmap) return;
    	Matrix m = getDisplayMatrix();
    	RectF rect = new RectF(0, 0, currentBitmap.getWidth(),currentBitmap.getHeight());
    	m.mapRect(rect);
    	final float height = rect.height();
        final float width  = rect.width();
        float deltaX = 0.0f;;
        float deltaY = 0.0f;;
        final int viewHeight = getHeight();
        if (height < viewHeight) {
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = getHeight() - rect.bottom;
        }
        
        if(horizontal){
            final int viewWidth = getWidth();
            if (width < viewWidth) {
                deltaX = (viewWidth - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }
       
        translate(deltaX, deltaY);
        setImageMatrix(getDisplayMatrix());
	}
	
	 private void init() {
	        setScaleType(ScaleType.MATRIX);
	        // Static fields copied at construction, so the activity must have set them before this
	        // view is created.
	        screenWidth = ImageViewGalleryActivity.screenWidth;
	        screenHeight = ImageViewGalleryActivity.screenHeight;
	 }
	  
	  /**
	   * Returns the shared drawMatrix instance, which the next call overwrites.
	   */
	  private Matrix getDisplayMatrix() {
		   drawMatrix.set(baseMatrix);
		   drawMatrix.postConcat(supportMatrix);
	       return drawMatrix;
	  }
	
    /**
     * @return the imageWidth
     */
     public final int getImageWidth() {
           return imageWidth;
     }

     float flingVelocity = 0.0f;
    
     /**
      * Velocity is divided by 200, so 1000 px/s becomes 5, and handed to a ScrollAnimator posted
      * on the UI handler with the start time.
      */
     public final void fling(float velocityX) {
    	 flingVelocity = 0;
    	 final long startTime = System.currentTimeMillis();
    	 float f = velocityX/200.f;
    	 ScrollAnimator animator = new ScrollAnimator(PhotosImageView.this, startTime, f);
    	 handler.post(animator);
     }

     
     public final void translate(float deltaX, float deltaY) {
          supportMatrix.postTranslate(deltaX, deltaY);
          setImageMatrix(getDisplayMatrix());
     }

     /**
      * The target is clamped first, then converted to a ratio against the current scale. Example:
      * from scale 2 to 1 posts a 0.5 scale about the given centre, after which the image is
      * re-centred on both axes.
      */
     public final void zoomTo(float scale, float centerX, float centerY) {
    	 if(scale>4f)
    	    scale = 4f;
    	 else if(scale<.5f)
    	    scale = .5f;
          final float oldScale = getScale();
          float deltaScale = scale / oldScale;
          supportMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
          setImageMatrix(getDisplayMatrix());
          centerImage(true);
     }

     /**
      * @param width
      *           the imageWidth to set
      */
     public final void setImageWidth(int width) {
            this.imageWidth = width;
     }

     /**
      * @return the imageHeight
      */
      public final int getImageHeight() {
             return imageHeight;
      }

	  /**
	   * @param imageHeight
	   * 		the imageHeight to set
	   */ 
      public final void setImageHeight(int imageHeight) {
	        this.imageHeight = imageHeight;
	  }

      /**
       * Reads only supportMatrix's X scale, so any scale in baseMatrix is not included.
       */
      public final float getScale() {
    	 supportMatrix.getValues(matrixValues);
         return matrixValues[Matrix.MSCALE_X];
      }
	

      @Override
	  protected void onDraw(Canvas canvas) {
    	// Once the scaled image is wider than the screen, only vertical centring runs, so a
    	// horizontal pan is not undone on each frame.
    	if(imageWidth*getScale()>ImageViewGalleryActivity.screenWidth){
    		this.centerImage(false);
    	}else{
    		this.centerImage(true);
    	}
	    super.onDraw(canvas);
	   }
      
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 boolean handled = false;
		 // Tracking the first back press lets onKeyUp recognise a complete, uncancelled press.
		 if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			 event.startTracking();
			 handled = true;
		 } else {			// 非back键按下的情况则传递给父类执行默认的行为。
		     handled = super.onKeyDown(keyCode, event);
		 }
	     return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = false;
	    boolean oldScale = (getScale() > 1.0f);
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
				&& !event.isCanceled()) {
			// Back only un-zooms when magnified above 1x. Otherwise the key goes to the default
			// handling.
			if (oldScale) {
				zoomTo(1.0f, getWidth() / 2.0f, getHeight() / 2.0f);
				handled = true;
			}
		}
		if (!handled) {
			handled = super.onKeyUp(keyCode, event);
		}
		return handled;
	}

	
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		 super.setImageBitmap(bitmap);
		 currentBitmap = bitmap;
		 // Centres the image by half the spare screen space on each axis. Example: screen 1080
		 // wide and image 800 gives a shift of 140, while an image wider than the screen gets 0.
		 // The shift is added to any earlier translation.
		 final float widthOffset = this.screenWidth - imageWidth;
		 final float heightOffset = this.screenHeight - imageHeight;
		 float hor = widthOffset > 0.0f ? widthOffset / 2.0f : 0f;
		 float vec = heightOffset > 0.0f ? heightOffset / 2.0f : 0f;
		 this.translate(hor, vec);
		 setImageMatrix(getDisplayMatrix());
	}
}
