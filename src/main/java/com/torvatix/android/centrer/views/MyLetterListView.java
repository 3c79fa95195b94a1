/*
 * Maps a touch's height on the view to one of 27 initials and reports it through StringCallback,
 * at most once per letter within a gesture. onDraw lays the same array out top to bottom, one
 * equal slot per letter.
 */
package com.torvatix.android.centrer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Side bar of the initials "#", A to Z; touching or sliding over one tells the listener.
 */
public class MyLetterListView extends View {
	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private StringCallback listener;
	/**
	 * Index last reported, or -1 for none. Because lifting resets it to -1, the first letter of
	 * every new gesture always reaches the listener.
	 */
	private int selected = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setOnLetterTouchListener(StringCallback listener) {
		this.listener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// E.g. height 540 and y 100: 100/540*27 = 5.0, so index 5, "E". The cast truncates toward
		// zero, so a y slightly above the top still gives 0.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			selected = -1;
		} else if (index != selected && index >= 0 && index < LETTERS.length) {
			selected = index;
			if (listener != null) {
				listener.onStringReady(LETTERS[index]);
			}
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int singleHeight = getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], (getWidth() - paint.measureText(LETTERS[i])) / 2, singleHeight * (i + 1), paint);
		}
	}
}
