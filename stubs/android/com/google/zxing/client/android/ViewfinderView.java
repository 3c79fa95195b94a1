/*
 * Replacement for the viewfinder of the ZXing Android client, which no registry serves under these
 * names (members obfuscated): a View that darkens the preview around a centred square frame.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public final class ViewfinderView extends View {
	private static final int MASK_COLOR = 0x60000000;
	private static final int FRAME_COLOR = 0xffffffff;

	private final Paint paint = new Paint();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sets the camera manager. */
	public void a(com.google.zxing.client.android.a.d cameraManager) {
	}

	/** Redraws the viewfinder. */
	public void a() {
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// The frame is always three quarters of the shorter side, centred; a 640 by 800 view gives
		// a 480 square at 80, 160. ZXing's own viewfinder takes the frame from its camera manager,
		// which a(...) ignores here.
		int side = Math.min(width, height) * 3 / 4;
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(MASK_COLOR);
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, top, left, top + side, paint);
		canvas.drawRect(left + side, top, width, top + side, paint);
		canvas.drawRect(0, top + side, width, height, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2f);
		paint.setColor(FRAME_COLOR);
		canvas.drawRect(left, top, left + side, top + side, paint);
	}
}
