/*
 * ImageView that lets the user drag its bitmap with one finger by editing the image matrix. A down
 * saves the matrix and touch point, each move rebuilds from that saved matrix plus the offset
 * since the down, and a release nudges the image so it sits within the screen size read once at
 * construction. After every event the matrix translation is stored for the next release and the
 * matrix is applied to the view.
 */
package com.torvatix.android.centrer.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

public class ZoomView extends ImageView implements View.OnClickListener, View.OnTouchListener {

    private Bitmap bitmap, displayBitmap;
    private float downX, downY, scale ;
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private float translateX = 0;
    private float translateY = 0;
    private float screenWidth, screenHeight;
    private float baseScale = 1f;
    private float fitScale = 1f;
    private float scaleFactor = 1f;

    PointF midPoint = new PointF();
    
    public ZoomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// MATRIX scale type is what makes setImageMatrix position the image.
		setScaleType(ScaleType.MATRIX);
	    setOnTouchListener(this);
	    getScreenSize(context);
	}

	public ZoomView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    setScaleType(ScaleType.MATRIX);
	    setOnTouchListener(this);
	    getScreenSize(context);
	}

    /**
     * Reads the default display's size into screenWidth and screenHeight, the bounds the release
     * clamping compares against; the constructors ignore the returned point.
     */
    private PointF getScreenSize(Context context) {
        WindowManager w = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
		Display d = w.getDefaultDisplay();
        screenWidth = d.getWidth();
        screenHeight = d.getHeight();
        PointF screenSize = new PointF();
        screenSize.set(screenWidth, screenHeight);
        return screenSize;
    }

    @Override
	public void onClick(View v) {
	}

    /** Keeps the shown bitmap, whose size the release clamping reads. */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
    }

    @Override
	public boolean onTouch(View v, MotionEvent event) {
		long current = event.getDownTime();
		
        switch (event.getAction()) 
        {
         case MotionEvent.ACTION_DOWN:
        	 // With no bitmap the down is not consumed, and the release clamping below would have
        	 // no size to read.
        	 if (bitmap == null) return false;
             // Saving here lets each move start from this state plus the total offset since the
             // down, so per-event steps never accumulate.
             savedMatrix.set(matrix);
             downX = event.getX();
             downY = event.getY();
             break;
         case MotionEvent.ACTION_MOVE:
        	 matrix.set(savedMatrix);
             matrix.postTranslate(event.getX() - downX, event.getY() - downY);
             break;
         case MotionEvent.ACTION_UP:    
        	
             // Uses the translation stored after the last move; a zero or negative offset is
             // shifted back by its size, e.g. -30 moves right by 30.
             if (translateX <= 0) matrix.postTranslate(Math.abs(translateX), 0);
             if (translateY <= 0) matrix.postTranslate(0, Math.abs(translateY));
            
             if (displayBitmap == null) {
                 // Both edge checks read that same stored translation, so left and right shifts
                 // can add up; e.g. translateX 100, width 1000 and screen 1080 shift by -20.
                 if (translateX + bitmap.getWidth() >= screenWidth) {
                     matrix.postTranslate(screenWidth - (translateX + bitmap.getWidth()), 0);
                 }
                 if (translateY + bitmap.getHeight() >= screenHeight) {
                     matrix.postTranslate(0, screenHeight - (translateY + bitmap.getHeight()));
                 }
             } else {
                 // Here the extent is displayBitmap's size times scale, with the same edge
                 // correction.
                 if (translateX + displayBitmap.getWidth()*scale >= screenWidth) {
                     matrix.postTranslate(screenWidth - (translateX + displayBitmap.getWidth()*scale), 0);
                 }
                 if (translateY + displayBitmap.getHeight()*scale >= screenHeight) {
                     matrix.postTranslate(0, screenHeight - (translateY + displayBitmap.getHeight()*scale));
                 }
             }
             
             break;
        }
        // Stores the current translation for the clamping on the next release, and shows the
        // image where the matrix now puts it.
        float tmp1[] = new float[9];
        matrix.getValues(tmp1);
        translateX = tmp1[Matrix.MTRANS_X];
        translateY = tmp1[Matrix.MTRANS_Y];
        setImageMatrix(matrix);
        return true;
	}
}
