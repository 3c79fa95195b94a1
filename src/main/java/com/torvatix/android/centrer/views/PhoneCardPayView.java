/*
 * Draws a row of three selectable amount icons labelled 30, 50 and 100 over a highlight bar, with
 * a thumb bitmap on top that marks the selection. init() decodes the bitmaps and places the icons
 * from AppConfig.screenWidth, and draw() paints bar, icons, labels and then the thumb at
 * currentX/currentY. A touch that goes down and comes up near an icon sets selectedIndex and
 * targetX/targetY, then startAnimation() picks a mode from the travel distance and starts the one
 * AnimationRunnable thread. That thread gets this view, so currentX, moveDirection, animState and
 * animating are shared between the UI and that thread.
 */
package com.torvatix.android.centrer.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.core.config.AppConfig;

public class PhoneCardPayView extends View {
	private float marginRatio = 5f / 64;
	private Paint paint;
	private Context context;
	private Bitmap firstBitmap;
	private Bitmap middleBitmap;
	private Bitmap rightBitmap;
	private Bitmap thumbBitmap;
	private Bitmap highlightBitmap;
	/**
	 * startAnimation sets this to 2 when the thumb must travel more than snapDistance and to 3
	 * when it is within it.
	 */
	int animState;

	/**
	 * Equal to the gap from the first icon to the middle one, so with the example widths it is 500
	 * and only a jump between the two outer icons exceeds it.
	 */
	private int snapDistance;
	private int iconY; // 三个图标的Y
	private int rightX;
	private int rightY;
	private int middleX;
	private int middleY;
	private int firstX;

	private int selectedIndex; // 选中的是第几个

	public static boolean ready = true;
	// 目标位置
	private int targetY; // current 为当前位置，target 为目标位置
	float targetX;
	private int currentY;
	private int highlightLeft;
	private int highlightTop;
	/**
	 * Set true on ACTION_UP once an icon was hit; while it is true, ACTION_DOWN skips hit testing,
	 * so the previous hit flags stay as they were.
	 */
	boolean animating = false; // 是否处于动画状态
	float moveDirection;
	boolean leftHit = false;
	boolean middleHit = false;
	float currentX;
	boolean rightHit = false;
	/**
	 * Created once per view; startAnimation only calls start() while it is not alive.
	 */
	Thread animationThread = new Thread(new AnimationRunnable(this));
	private ScrollMarker listener;

	public PhoneCardPayView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		this.context = context;
		init();
	}

	public PhoneCardPayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * Returns the desired size for UNSPECIFIED, the spec size for EXACTLY, and for AT_MOST the
	 * smaller of the two, flagged MEASURED_STATE_TOO_SMALL when the parent is smaller. Example:
	 * desired 240 with AT_MOST 200 gives 200 with the flag bit set.
	 */
	private static int resolveMeasuredSize(int size, int measureSpec) {
		int result = size;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		switch (specMode) {
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;
		case MeasureSpec.AT_MOST:
			// 只能尽可能多的占有父窗口的空间，不能超出父窗口。
			if (specSize < size) {
				result = specSize | MEASURED_STATE_TOO_SMALL;
			} else {
				result = size;
			}
			break;
		default:
			break;
		}
		return result | (0 & MEASURED_STATE_MASK);
	}

	private void init() {
		ready = true;
		selectedIndex = 1;

		firstBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.supple1);
		middleBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.supple2);
		rightBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.supple3);
		highlightBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.supple_highlight);
		thumbBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.supple_thumb3);

		// AppConfig.screenWidth must already be set, since every X position comes from it. With
		// width 1280 and 80-pixel icons: firstX 100, middleX 600, rightX 1100.
		firstX = (int) (AppConfig.screenWidth * marginRatio);
		iconY = 0;
		// The bar starts at the first icon's horizontal centre and is centred vertically on the
		// icons.
		highlightLeft = firstX + firstBitmap.getWidth() / 2;
		highlightTop = iconY + firstBitmap.getHeight() / 2
				- highlightBitmap.getHeight() / 2;

		middleX = AppConfig.screenWidth / 2 - middleBitmap.getWidth() / 2;
		middleY = iconY;
		rightX = AppConfig.screenWidth - firstX - rightBitmap.getWidth();
		rightY = iconY;

		targetX = firstX;
		targetY = iconY;
		currentX = targetX;
		currentY = targetY;

		snapDistance = Math.abs(middleX - firstX);
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	/**
	 * The direction is +1 or -1 from the sign of targetX - currentX. When the two are equal,
	 * moveDirection keeps the 0 that ACTION_DOWN set.
	 */
	private void startAnimation(boolean toTarget) {
		if (toTarget) {
			animState = 2;
		} else {
			animState = 3;
		}
		if (targetX > currentX) {
			moveDirection = 1;
		}
		if (targetX < currentX) {
			moveDirection = -1;
		}
		try {
			// A thread that has already finished cannot be started again. start() then throws
			// IllegalThreadStateException, which the catch only prints.
			if (!animationThread.isAlive())
				animationThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares squared distances, so no square root is needed. A point exactly on the rim counts
	 * as inside.
	 */
	private static boolean isInsideCircle(float x, float y, int centerX,
			int centerY, int r) {
		return (y - centerY) * (y - centerY) + (x - centerX)
				* (x - centerX) <= r * r;
	}

	@Override
	public void draw(Canvas canvas) {
		Rect src = new Rect(0, 0, highlightBitmap.getWidth(),
				highlightBitmap.getHeight());
		// The right edge works out to rightX + rightWidth / 2, so the bar spans from the first
		// icon's centre to the right icon's centre, 140 to 1140 in the 1280-wide example.
		Rect dst = new Rect(highlightLeft, highlightTop, AppConfig.screenWidth - firstX
				- (rightBitmap.getWidth() / 2),
				highlightTop + highlightBitmap.getHeight());
		canvas.drawBitmap(highlightBitmap, src, dst, paint);

		canvas.drawBitmap(firstBitmap, firstX, iconY, paint);
		canvas.drawBitmap(middleBitmap, middleX, middleY, paint);
		canvas.drawBitmap(rightBitmap, rightX, rightY, paint);
		// 绘制文字信息
		paint.setTextSize(22f);
		// The baseline sits at 2.25 icon heights below iconY, 180 for 80-pixel icons, which is
		// below the icons but inside the measured height of three icon heights.
		canvas.drawText("30", firstX, (int) (iconY + firstBitmap.getHeight() * 3 * 1.5 / 2), paint);
		canvas.drawText("50", middleX, (int) (iconY + firstBitmap.getHeight() * 3 * 1.5 / 2),
				paint);
		canvas.drawText("100", rightX, (int) (iconY + firstBitmap.getHeight() * 3 * 1.5 / 2),
				paint);
		// Painted last so the thumb covers the icon it rests on.
		canvas.drawBitmap(thumbBitmap, currentX, currentY, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 父设备支持的mode
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

		int innerWidth, innerHeight;
		if (highlightBitmap == null) {
			// Without the highlight bitmap the view measures as padding only and marks the icon
			// positions as -1.
			firstX = iconY = -1;
			innerWidth = innerHeight = 0;
		} else {
			innerWidth = firstBitmap.getWidth();
			// Three icon heights leaves room for the icon row and the label text under it.
			innerHeight = firstBitmap.getHeight() * 3;

			if (innerWidth <= 0)
				innerWidth = 1;
			if (innerHeight <= 0)
				innerHeight = 1;
		}

		int width = getPaddingLeft() + getPaddingRight() + innerWidth;
		int height = getPaddingTop() + getPaddingBottom() + innerHeight;
		width = Math.max(width, getSuggestedMinimumWidth());
		height = Math.max(height, getSuggestedMinimumHeight());

		setMeasuredDimension(resolveMeasuredSize(width, widthMeasureSpec),
				resolveMeasuredSize(height, heightMeasureSpec));

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Hit flags are only recomputed on a fresh press outside an animation. The circles are
		// tested left, middle, right, and the first hit wins.
		if (!animating
				&& event.getAction() == MotionEvent.ACTION_DOWN) {
			// 先检查触摸点是否碰到图标
			leftHit = false;
			middleHit = false;
			moveDirection = 0;
			rightHit = false;
			// The hit radius is twice the icon width, so an 80-pixel icon answers within 160
			// pixels of its centre, which is taken at half the icon height because iconY is 0.
			leftHit = isInsideCircle(x, y, firstX + firstBitmap.getWidth() / 2,
					firstBitmap.getHeight() / 2, firstBitmap.getWidth() * 2);
			if (!leftHit) {
				middleHit = isInsideCircle(x, y, AppConfig.screenWidth / 2,
						middleBitmap.getHeight() / 2, middleBitmap.getWidth() * 2);
			}
			if (!leftHit && !middleHit) {
				rightHit = isInsideCircle(x, y, rightX
						+ rightBitmap.getWidth() / 2,
						rightBitmap.getHeight() / 2,
						rightBitmap.getWidth() * 2);
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// 检查触摸的点，并显示图标目标位置
			if (leftHit) {
				selectedIndex = 1;
				targetX = firstX;
				targetY = iconY;
			}
			if (middleHit) {
				selectedIndex = 2;
				targetX = middleX;
				targetY = middleY;
			}
			if (rightHit) {
				selectedIndex = 3;
				targetX = rightX;
				targetY = rightY;
			}
			// A lift with no hit flag set changes nothing, but the event is still consumed.
			if (leftHit || middleHit || rightHit) {
				animating = true;
				postInvalidate();
				if (listener != null) {
					ScrollMarker marker = listener;
					int index = selectedIndex;
				}
				// Example: from the first icon to the right one, 1000 is more than snapDistance
				// 500, so startAnimation(true) runs and sets animState 2. A move to the adjacent
				// middle icon gives 3.
				if (Math.abs(targetX - currentX) <= snapDistance) {
					// 如果手指拖动图标的距离小于吸附距离，直接转向目标位置
					startAnimation(false);
				} else {
					startAnimation(true);
				}
			}
		}
		return true;
	}
}
