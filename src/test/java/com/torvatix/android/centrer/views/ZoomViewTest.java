/*
 * Checks that dragging moves the picture: a 30 by 20 pixel drag must show up as the same
 * translation in the image matrix.
 */
package com.torvatix.android.centrer.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The draggable picture: a drag moves the picture shown. */
@RunWith(RobolectricTestRunner.class)
public class ZoomViewTest {

	@Test
	public void aDragMovesThePicture() {
		ZoomView view = new ZoomView(RuntimeEnvironment.getApplication(), null);
		view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		// The view is given a 200 by 200 frame by hand, because it is not attached to any window.
		view.layout(0, 0, 200, 200);
		// The down event has to be consumed, or the move would not reach the view.
		assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
		// A move from (10, 10) to (40, 30) is a drag of 30 in x and 20 in y, the translation
		// expected below.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		assertEquals(30, values[Matrix.MTRANS_X], 0.01);
		assertEquals(20, values[Matrix.MTRANS_Y], 0.01);
	}
}
