/*
 * A scratch-off view: a cover image is painted into an offscreen, screen-sized bitmap and finger
 * strokes erase it, showing the view's background through the cleared pixels. The main constructor
 * reads the screen size and starts two image downloads on their own threads, tagged with load
 * types 0 and 1; initScratchLayer builds the cover bitmap, paint and path, and setBackgroundImage
 * sets the image underneath. Until the cover exists, onDraw draws nothing extra and onTouchEvent
 * ignores input, so the two-argument constructor gives an inert view. The first touch down starts
 * a background task on TVjiangquanActivity.instance, and each finished stroke plays a sound.
 */
package com.torvatix.android.centrer.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.TVjiangquanActivity;
import com.torvatix.android.centrer.image.ImageLoader;

public class GuaJiang extends View {
	private Context context;
	int screenWidth;
	int screenHeight;
	int index;
	int count;
	private boolean firstTouch = true;
	private float lastX;
	private float lastY;
	private MediaPlayer soundPlayer;
	Bitmap canvasBitmap;
	Canvas drawCanvas;
	Path path;
	Paint paint;
	Handler loadHandler;

	public GuaJiang(Context context, int index, int count) {
		super(context);
		this.context = context;
		this.index = index;
		this.count = count;
		soundPlayer = MediaPlayer.create(context, R.raw.move);
		soundPlayer.setLooping(false);
		setFocusable(true);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		displayMetrics = getResources().getDisplayMetrics();
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		screenWidth = width;
		screenHeight = height;
		soundPlayer = MediaPlayer.create(context, R.raw.move);
		soundPlayer.setLooping(false);
		loadHandler = new DownloadHandler(this);
		// The host and port come from the scratch.host system property with a built-in fallback;
		// both downloads start at once, so either may finish first.
		loadFirstLayer("http://" + System.getProperty("scratch.host", "203.0.113.10:9003") + "/ia/lw2.png");
		loadSecondLayer("http://" + System.getProperty("scratch.host", "203.0.113.10:9003") + "/ia/lw3.png");

	}

	public GuaJiang(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	// 刮奖层：用透明画笔擦除覆盖图
	static void initScratchLayer(GuaJiang view, String imagePath, int width, int height) {
		// The cover is scaled to width by height but drawn at the origin of a bitmap the size of
		// the screen, so any part beyond the screen is cut off.
		Bitmap bitmap = Bitmap.createScaledBitmap(ImageLoader.loadBitmap(imagePath), width, height, true);
		view.paint = new Paint();
		// DST_IN keeps the destination multiplied by the source alpha; with alpha 0 every pixel
		// the stroke touches becomes fully transparent.
		view.paint.setAlpha(0);
		view.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		view.paint.setAntiAlias(true);
		view.paint.setDither(true);
		view.paint.setStyle(Paint.Style.STROKE);
		view.paint.setStrokeJoin(Paint.Join.ROUND);
		view.paint.setStrokeCap(Paint.Cap.ROUND);
		view.paint.setStrokeWidth(20.0F);
		view.path = new Path();
		// This bitmap is what strokes erase and what onDraw paints, so erasing is permanent for
		// the view's lifetime.
		view.canvasBitmap = Bitmap.createBitmap(view.screenWidth, view.screenHeight, Bitmap.Config.ARGB_8888);
		view.drawCanvas = new Canvas();
		view.drawCanvas.setBitmap(view.canvasBitmap);
		view.drawCanvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
	}

	private void loadImage(String url, int loadtype) {
		DownloadTask downloadTask = new DownloadTask(this,url,loadtype);
		Thread thread = new Thread(downloadTask);
		thread.start();

	}

	static void setBackgroundImage(GuaJiang view, String imagePath, int width, int height) {
		try {
			// Any failure while loading or scaling is printed and swallowed, leaving the previous
			// background in place.
			Bitmap bitmap = Bitmap.createScaledBitmap(ImageLoader.loadBitmap(imagePath), width, height, true);
			view.setBackgroundDrawable(new BitmapDrawable(bitmap));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void loadFirstLayer(String url) {
		loadImage(url, 0);
	}

	public final void setFirstTouch(boolean firstTouch) {
		this.firstTouch = firstTouch;
	}

	public final void loadSecondLayer(String url) {
		loadImage(url, 1);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (canvasBitmap == null || drawCanvas == null || path == null) {
			super.onDraw(canvas);
			return;
		}
		canvas.drawBitmap(canvasBitmap, 0, 0, null);// 先画底层图片
		// The current stroke is written into the cover after the cover is drawn, so each frame
		// shows the erasing done up to the previous invalidate.
		drawCanvas.drawPath(path, paint);
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (path == null || drawCanvas == null) {
			return true;
		}
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The activity's background task starts only on the first touch down, until
			// setFirstTouch(true) re-arms it.
			if (firstTouch) {
				firstTouch = false;
				TVjiangquanActivity.instance.startBackgroundTask();
			}
			path.reset();
			path.moveTo(x, y);
			lastX = x;
			lastY = y;
			invalidate();
			break;

		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(x - lastX);
			float dy = Math.abs(y - lastY);
			// Moves under 4 px on both axes are ignored. Accepted points are joined by a curve
			// ending at the midpoint: from (10,10) to (20,14) the curve ends at (15,12).
			if (dx >= 4 || dy >= 4) {
				path.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
				lastX = x;
				lastY = y;
			}
			invalidate();
			break;

		case MotionEvent.ACTION_UP:
			// The stroke is committed into the cover bitmap and cleared, so the next touch starts
			// a fresh path.
			path.lineTo(lastX, lastY);
			drawCanvas.drawPath(path, paint);
			path.reset();
			invalidate();
			soundPlayer.start();
			break;
		}
		return true;
	}

}
