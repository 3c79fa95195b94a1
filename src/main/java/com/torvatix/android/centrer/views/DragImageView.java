/*
 * Lets the user pan and pinch-zoom an image by moving the view's own layout frame rather than
 * scaling its image. onTouchEvent treats one finger as a drag and two as a zoom. Zooming pushes
 * the frame edges outward or inward and sets fitHorizontally and fitVertically when the frame
 * covers the screen on that axis, and only a covering axis can be dragged. Zoom limits come from
 * the bitmap given to setImageBitmap, and setScreenWidth and setScreenHeight must be called before
 * touches arrive. A shrink that leaves neither axis covering makes the next pointer-up hand the
 * bounds to a BoundsRestoreTask.
 */
package com.torvatix.android.centrer.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

@SuppressLint("FloatMath")
public class DragImageView extends ImageView {

	/**
	 * Hold -1 until the first onLayout, which records the frame the view was first laid out at.
	 */
	int initialTop = -1, initialRight = -1, initialBottom = -1,
			initialLeft = -1;
	private BoundsRestoreTask boundsTask;
	private int screenWidth, screenHeight, imageWidth, imageHeight, maxWidth,
			maxHeight, minWidth, minHeight;
	private int frameTop, frameRight, frameBottom, frameLeft;
	/**
	 * touchOffsetX and touchOffsetY hold where the finger grabbed the view at ACTION_DOWN;
	 * lastRawX and lastRawY are screen coordinates from the previous event.
	 */
	private int touchOffsetX, touchOffsetY, lastRawX, lastRawY;
	/**
	 * startDistance is replaced by currentDistance after each applied zoom step, so scale is
	 * relative to the previous step and not to the start of the gesture.
	 */
	private float startDistance, currentDistance, scale;
	Activity activity;
	private TouchMode touchMode = TouchMode.NONE;
	/**
	 * A fit flag is true when the frame spans the whole screen on that axis; the drag code only
	 * moves axes whose flag is set.
	 */
	private boolean fitVertically = false, fitHorizontally = false,
			boundsChanged = false;

	public DragImageView(Context context) {
		super(context);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Distance between pointers 0 and 1; it is only called once a second finger has put the view
	 * in ZOOM mode, so both indices exist.
	 */
	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	public final void setScreenWidth(int w) {
		screenWidth = w;
	}

	public final void setActivity(Activity a) {
		activity = a;
	}

	public final void setScreenHeight(int h) {
		screenHeight = h;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The -1 sentinel makes this run once, so later zoom and drag layouts do not overwrite the
		// recorded first frame.
		if (initialTop == -1) {
			initialTop = top;
			initialLeft = left;
			initialBottom = bottom;
			initialRight = right;
		}
	}

	// 触摸位置更新
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int xDelta, yDelta, rightDelta, bottomDelta;
		// ACTION_MASK strips the pointer index bits, so POINTER_DOWN and POINTER_UP match
		// whichever finger caused them.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// touch down
		case MotionEvent.ACTION_DOWN:
			touchMode = TouchMode.DRAG;
			lastRawX = (int) event.getRawX();
			lastRawY = (int) event.getRawY();
			touchOffsetX = (int) event.getX();
			// The x offset is the touch point inside the view, while the y offset is the raw
			// screen y minus the view's top within its parent.
			touchOffsetY = lastRawY - getTop();
			break;
		// touch up
		case MotionEvent.ACTION_UP:
			touchMode = TouchMode.NONE;
			break;
		// another finger touch down
		case MotionEvent.ACTION_POINTER_DOWN:
			// Only the second finger starts a zoom; a third finger leaves the current mode
			// unchanged.
			if (event.getPointerCount() == 2) {
				touchMode = TouchMode.ZOOM;

				startDistance = spacing(event);

			}
			break;
		// another finger touch up
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = TouchMode.NONE;
			// boundsChanged is set only by a shrink that left both axes uncovered; the task gets
			// the screen width, the current size and the current edges.
			if (boundsChanged) {
				boundsTask = new BoundsRestoreTask(this, screenWidth,
						this.getWidth(), this.getHeight());
				boundsTask.setBounds(getLeft(), getTop(), getRight(),
						getBottom());
				boundsTask.execute();
				boundsChanged = false;
			}
			break;
		// a finger or fingers move
		case MotionEvent.ACTION_MOVE:
			if (touchMode == TouchMode.DRAG) {

				// The new left edge is the finger's previous raw x minus the grab offset; lastRawX
				// is refreshed only after layout, so the frame trails the finger by one event.
				xDelta = lastRawX - touchOffsetX;
				rightDelta = lastRawX + getWidth() - touchOffsetX;
				yDelta = lastRawY - touchOffsetY;
				bottomDelta = lastRawY - touchOffsetY + getHeight();

				// Pins the frame so it never exposes screen edge: with screenWidth 1080 and width
				// 1500, a computed left of 100 becomes left 0, right 1500, and a computed right of
				// 900 becomes right 1080, left -420.
				if (fitHorizontally) {
					if (xDelta >= 0) {
						xDelta = 0;
						rightDelta = getWidth();
					}

					if (rightDelta <= screenWidth) {
						rightDelta = screenWidth;
						xDelta = screenWidth - getWidth();
					}

				} else {
					// An axis that does not cover the screen keeps its current edges and so does
					// not move.
					xDelta = getLeft();
					rightDelta = getRight();
				}

				if (fitVertically) {
					if (yDelta >= 0) {
						yDelta = 0;
						bottomDelta = getHeight();
					}

					if (bottomDelta <= screenHeight) {
						bottomDelta = screenHeight;
						yDelta = screenHeight - getHeight();

					}
				} else {
					yDelta = getTop();
					bottomDelta = getBottom();
				}

				// With neither axis covering, no layout happens, so a frame smaller than the
				// screen cannot be dragged.
				if (fitHorizontally || fitVertically)
					layout(xDelta, yDelta, rightDelta, bottomDelta);

				lastRawX = (int) event.getRawX();
				lastRawY = (int) event.getRawY();

			} else if (touchMode == TouchMode.ZOOM) {
				currentDistance = spacing(event);
				// Changes of 5 px or less are ignored and startDistance is left alone, so small
				// movements add up until they pass the threshold.
				if (Math.abs(currentDistance - startDistance) > 5f) {
					scale = currentDistance / startDistance;

					// Each side moves by a quarter of the size change: width 800 and scale 1.1
					// gives (int)(800 * 0.1) / 4 = 20, so the frame grows 20 px on each side, 40
					// px in total.
					int width = (int) (this.getWidth() * Math
							.abs(1 - scale)) / 4;
					int height = (int) (this.getHeight() * Math.abs(1 - scale)) / 4;


					// The limit is tested against the width before this step and height is not
					// tested, so the final width can pass maxWidth by one step.
					if (scale > 1 && getWidth() <= maxWidth) {

						frameLeft = getLeft() - width;
						frameTop = getTop() - height;
						frameRight = getRight() + width;
						frameBottom = getBottom() + height;

						setFrame(frameLeft, frameTop, frameRight, frameBottom);

						// After growing, a frame reaching both the top and the screen's bottom
						// counts as covering vertically; the same test follows for width.
						if (frameTop <= 0 && frameBottom >= this.screenHeight)
							fitVertically = true;
						else
							fitVertically = false;

						if (frameLeft <= 0 && frameRight >= this.screenWidth)
							fitHorizontally = true;
						else
							fitHorizontally = false;

					} else if (scale < 1 && getWidth() >= minWidth) {
						frameLeft = getLeft() + width;
						frameTop = getTop() + height;
						frameRight = getRight() - width;
						frameBottom = getBottom() - height;

						// For a covering frame, a top that would leave the screen edge is pinned
						// to 0 and the whole shrink taken from the bottom; if the bottom then
						// falls short of screenHeight it is pinned there and the axis stops
						// counting as covering.
						if (fitVertically && frameTop > 0) {
							frameTop = 0;
							frameBottom = getBottom() - 2 * height;

							if (frameBottom < screenHeight) {
								frameBottom = screenHeight;
								fitVertically = false;
							}
						}

						if (fitVertically && frameBottom < screenHeight) {
							frameBottom = screenHeight;
							frameTop = getTop() + 2 * height;

							if (frameTop > 0) {
								frameTop = 0;
								fitVertically = false;
							}
						}

						// Same pinning as the vertical case, applied to the left edge and then the
						// right.
						if (fitHorizontally && frameLeft >= 0) {
							frameLeft = 0;
							frameRight = getRight() - 2 * width;

							if (frameRight <= screenWidth) {
								frameRight = screenWidth;
								fitHorizontally = false;
							}
						}

						if (fitHorizontally && frameRight <= screenWidth) {
							frameRight = screenWidth;
							frameLeft = getLeft() + 2 * width;

							if (frameLeft >= 0) {
								frameLeft = 0;
								fitHorizontally = false;
							}
						}

						// Both branches set the same frame; the only difference is that leaving
						// both axes uncovered arms the restore task for the next pointer-up.
						if (!fitHorizontally && !fitVertically) {
							setFrame(frameLeft, frameTop, frameRight,
									frameBottom);
							this.boundsChanged = true;
						} else
							setFrame(frameLeft, frameTop, frameRight,
									frameBottom);


					}

					startDistance = currentDistance;

				}

			}
			break;
		}
		// Every event is consumed so the view keeps receiving the rest of each gesture.
		return true;
	}

	// 图片大小设置
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		// A null bitmap is dereferenced here after the superclass call and throws
		// NullPointerException.
		imageWidth = bitmap.getWidth();
		imageHeight = bitmap.getHeight();
		// Zoom may grow the view up to three times the bitmap size and shrink it down to half.
		maxWidth = imageWidth * 3;
		maxHeight = imageHeight * 3;
		minWidth = imageWidth / 2;
		minHeight = imageHeight / 2;
	}

}
