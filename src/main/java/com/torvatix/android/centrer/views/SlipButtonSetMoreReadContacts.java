/*
 * Draws a slide switch for the read-contacts setting from an on background, an off background and
 * a thumb bitmap. init loads the bitmaps, computes the thumb's left and right rest rectangles and
 * reads the starting state from the "readContacts" key in the "torvatix.readcontacts" preferences.
 * onTouch records the finger's x, flips the state on a release over the right end and passes a
 * change to the BooleanCallback. Each handled event calls invalidate, and onDraw then places the
 * thumb from the drag and toggle state.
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

public class SlipButtonSetMoreReadContacts extends View implements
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

	public SlipButtonSetMoreReadContacts(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SlipButtonSetMoreReadContacts(Context context) {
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

		// offRect is flush left and onRect flush right: for a 100 px background and a 40 px thumb,
		// they cover 0 to 40 and 60 to 100.
		offRect = new Rect(0, 0, thumbBitmap.getWidth(),
				thumbBitmap.getHeight());
		onRect = new Rect(backgroundOffBitmap.getWidth()
				- thumbBitmap.getWidth(), 0,
				backgroundOffBitmap.getWidth(), thumbBitmap.getHeight());

		setOnTouchListener(this);

		// The stored preference is the inverse of the switch state
		SharedPreferences sp = context.getSharedPreferences(
				"torvatix.readcontacts", Activity.MODE_PRIVATE);
		// With no stored value, the default true leaves isOff false at start.
		isOff = sp.getBoolean("readContacts", true);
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

		// The off background is drawn only while isOff is false and currentX is less than the
		// background width; otherwise the on background is drawn.
		if ((currentX < backgroundOnBitmap.getWidth()) && isOff == false) {
			canvas.drawBitmap(backgroundOffBitmap, matrix, paint);
		} else {
			canvas.drawBitmap(backgroundOnBitmap, matrix, paint);
		}

		float left;

		// While the finger is down, the thumb is centred on currentX: a 40 px thumb at currentX 30
		// starts at 10.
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

		// Keeps the thumb inside the background, so with widths 100 and 40 it never starts before
		// 0 or after 60.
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
			// A press outside the background's bounds is refused, so no drag begins.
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

			// Releasing inside onRect toggles isOff; releasing outside it leaves the state as it
			// was.
			if (onRect.left <= event.getX() && event.getX() <= onRect.right) {
				if (isOff == true) {
					isOff = false;
				} else {
					isOff = true;
				}
			}

			// Notifies only when a listener exists and the state really changed.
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
