/*
 * Draws the current progress as a whole-number percentage in black text on top of the standard
 * progress bar. setProgress turns the raw value into a percentage string, and onDraw later paints
 * that string at the left edge, so setProgress has to run before the first draw.
 */
package com.torvatix.android.centrer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MyProgress extends ProgressBar {  
  
    

    private Paint textPaint;  
    private String progressText;  
    public MyProgress(Context context) {  
        super(context);  
        initPaint();  
    }  
    public MyProgress(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        initPaint();  
    }  
  
    public MyProgress(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
        initPaint();  
    }  
    /**
     * All three constructors call this. Paint.setTextSize takes raw pixels, so the text is 20 px
     * tall at any screen density.
     */
    private void initPaint() {  
        textPaint = new Paint();  
        textPaint.setAntiAlias(true);  
        textPaint.setColor(Color.BLACK);  
        textPaint.setTextSize(20);  
    }  
  
  
    @Override  
    protected synchronized void onDraw(Canvas canvas) {  
        super.onDraw(canvas);  
  
        Rect rect = new Rect();  
  
        this.textPaint.getTextBounds(this.progressText, 0, this.progressText.length(), rect);  
        // Subtracting the text bounds' center from half the view height centers the text
        // vertically. Bounds sit above the baseline with a negative top, so for example a height
        // of 40 and a centerY of -7 give a baseline of 27.
        int y = (this.getHeight() / 2) - rect.centerY();  
        int x = 5;  
  
        canvas.drawText(this.progressText, x, y, this.textPaint);  
    }  
  
  
    @Override  
    public synchronized void setProgress(int progress) {  
        // Integer division truncates, so progress 37 of max 120 gives 3700/120 = 30.
        int i = (progress * 100) / this.getMax();  
        this.progressText = new StringBuilder(String.valueOf(String.valueOf(i))).toString();  
        super.setProgress(progress);  
    }  
  
}
