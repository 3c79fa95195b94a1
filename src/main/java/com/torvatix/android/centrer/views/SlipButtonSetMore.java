/*
 * Draws a slide switch from two background bitmaps and a thumb bitmap, and flips it when a touch
 * is released at the right end. init decodes the bitmaps, derives the two thumb rest rectangles
 * from their widths and reads the starting state from the "wordColseSound" preference in
 * "torvatix.sp". onTouch tracks the finger's x position in currentX, decides the new state on
 * release and reports a change to the registered BooleanCallback. Every handled touch ends with
 * invalidate, so onDraw repaints from isDragging, currentX and isOff.
 */
package com.torvatix.android.centrer.views;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.R;

public class SlipButtonSetMore extends View implements View.OnTouchListener {
	private boolean isOff = true;

	private Bitmap backgroundOnBitmap;
	private Bitmap backgroundOffBitmap;
	private Bitmap thumbBitmap;

	private float downX, currentX;

	private boolean isDragging = false;

	private boolean hasToggleListener = false;
	private BooleanCallback toggleListener;
	private Rect offRect, onRect;

	public SlipButtonSetMore(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SlipButtonSetMore(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		backgroundOnBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.remaind_on);
		backgroundOffBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.remaind_off);
		thumbBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.slip_button);

		// offRect is the thumb's rest spot at the left edge; onRect sits flush with the
		// background's right edge, so a 100 px background and a 40 px thumb give onRect from 60 to
		// 100.
		offRect = new Rect(0, 0, thumbBitmap.getWidth(),
				thumbBitmap.getHeight());
		onRect = new Rect(backgroundOffBitmap.getWidth()
				- thumbBitmap.getWidth(), 0,
				backgroundOffBitmap.getWidth(), thumbBitmap.getHeight());

		setOnTouchListener(this);

		// The stored preference is the inverse of the switch state
		SharedPreferences sp = context.getSharedPreferences("torvatix.sp",
				Activity.MODE_PRIVATE);
		// When the key has never been written, the default false makes isOff start as true.
		isOff = sp.getBoolean("wordColseSound", false);
		if(isOff){
			isOff = false;
		}else{
			isOff = true;
		}
	}

	public final void setToggleListener(final BooleanCallback toggleListener) {
		hasToggleListener = true;
		this.toggleListener = toggleListener;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		final Matrix matrix = new Matrix();
		final Paint paint = new Paint();

		// The off background is used only while isOff is false and currentX is left of the
		// background's right edge; currentX keeps its last value after the finger lifts.
		if ((currentX < backgroundOnBitmap.getWidth()) && isOff == false) {
			canvas.drawBitmap(backgroundOffBitmap, matrix, paint);
		} else {
			canvas.drawBitmap(backgroundOnBitmap, matrix, paint);
		}

		float left;

		// While dragging, the thumb is centred under the finger: with a 40 px thumb, currentX 70
		// gives left 50.
		if (isDragging) {
			if (currentX >= backgroundOnBitmap.getWidth()) {
				left = backgroundOnBitmap.getWidth() - thumbBitmap.getWidth()
						/ 2;
			} else {
				left = currentX - thumbBitmap.getWidth() / 2;
			}
		} else {
			if (isOff == true) {
				left = onRect.left;
			} else {
				left = offRect.left;
			}
		}

		// Clamping keeps the thumb inside the background: left -10 becomes 0, and with a 100 px
		// background anything over 60 becomes 60.
		if (left < 0) {
			left = 0;
		} else if (left > backgroundOnBitmap.getWidth()
				- thumbBitmap.getWidth()) {
			left = backgroundOnBitmap.getWidth() - thumbBitmap.getWidth();
		}
		canvas.drawBitmap(thumbBitmap, left, 0, paint);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press to the right of or below the background returns false, so this listener
			// starts no drag for it.
			if (event.getX() > backgroundOnBitmap.getWidth()
					|| event.getY() > backgroundOnBitmap.getHeight()) {
				return false;
			}
			isDragging = true;
			downX = event.getX();
			currentX = downX;
			break;
		case MotionEvent.ACTION_MOVE:
			currentX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			isDragging = false;

			boolean lastStatus = isOff;

			// Only a release inside onRect, the right thumb-wide strip, flips the state; a release
			// elsewhere leaves it, and the thumb returns to its rest spot.
			if (onRect.left <= event.getX() && event.getX() <= onRect.right) {
				if (isOff == true) {
					isOff = false;
				} else {
					isOff = true;
				}
			}

			// The callback receives the new isOff value, and only when it differs from the value
			// before the release.
			if (hasToggleListener && (lastStatus != isOff)) {
				toggleListener.onBooleanChanged(isOff);
			}

			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

}
