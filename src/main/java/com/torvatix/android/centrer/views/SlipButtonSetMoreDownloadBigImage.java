/*
 * Draws a slide switch for the big-image download setting, using the same on, off and thumb
 * bitmaps as the other slip buttons. init decodes the bitmaps, builds the left and right thumb
 * rest rectangles and reads the starting state from the "downloadbigimage" key in the
 * "torvatix.downloadbigimage" preferences. onTouch follows the finger in currentX, settles the
 * state when the finger lifts and notifies a BooleanCallback of changes. onDraw then places the
 * background and thumb from isDragging, currentX and isOff.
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

public class SlipButtonSetMoreDownloadBigImage extends View implements
		View.OnTouchListener {

	private boolean isOff = true;

	private Bitmap backgroundOnBitmap;
	private Bitmap backgroundOffBitmap;
	private Bitmap thumbBitmap;

	private float downX, currentX;

	private boolean isDragging = false;

	private boolean hasToggleListener = false;
	private BooleanCallback toggleListener;
	private Rect offRect, onRect;

	public SlipButtonSetMoreDownloadBigImage(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SlipButtonSetMoreDownloadBigImage(Context context) {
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

		// The rest rectangles come from the bitmap widths: a 100 px background with a 40 px thumb
		// puts offRect at 0 to 40 and onRect at 60 to 100.
		offRect = new Rect(0, 0, thumbBitmap.getWidth(),
				thumbBitmap.getHeight());
		onRect = new Rect(backgroundOffBitmap.getWidth()
				- thumbBitmap.getWidth(), 0,
				backgroundOffBitmap.getWidth(), thumbBitmap.getHeight());

		setOnTouchListener(this);

		// The stored preference is the inverse of the switch state
		SharedPreferences sp = context.getSharedPreferences(
				"torvatix.downloadbigimage", Activity.MODE_PRIVATE);
		// A missing key defaults to true here, so on first use isOff starts as false.
		isOff = sp.getBoolean("downloadbigimage", true);
		if (isOff) {
			isOff = false;
		} else {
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

		// The off background shows only while isOff is false and currentX lies left of the
		// background's right edge.
		if ((currentX < backgroundOnBitmap.getWidth()) && isOff == false) {
			canvas.drawBitmap(backgroundOffBitmap, matrix, paint);
		} else {
			canvas.drawBitmap(backgroundOnBitmap, matrix, paint);
		}

		float left;

		// During a drag the thumb follows the finger's centre; past the right edge it starts half
		// a thumb before the edge and is then clamped below.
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

		// Bounds the thumb to the background: with widths 100 and 40, left stays between 0 and 60.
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
			// Presses outside the background bitmap are declined by returning false before any
			// drag state is touched.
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

			// The state changes only when the finger lifts within onRect; lifting anywhere else,
			// even after a long drag, keeps the old state.
			if (onRect.left <= event.getX() && event.getX() <= onRect.right) {
				if (isOff == true) {
					isOff = false;
				} else {
					isOff = true;
				}
			}

			// The listener is called only if one was set and the release actually changed isOff.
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
