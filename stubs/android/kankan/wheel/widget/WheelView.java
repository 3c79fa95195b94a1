/*
 * Replacement for the wheel picker of the android-wheel widget (kankan.wheel.widget, obfuscated
 * member names), which no registry serves under these names. A View that draws the items of its
 * adapter (a.a) in a cyclic column of three, the current one in the middle, and scrolls by code.
 */
package kankan.wheel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.a.a;

public class WheelView extends View {
	/** While true, the middle item is framed with paint c. */
	public static boolean b;
	/** Paint of the frame around the middle item. */
	public static final Paint c = new Paint();

	private static final int VISIBLE_ITEMS = 3;
	private static final int SCROLL_TIME = 400;

	static {
		c.setStyle(Paint.Style.STROKE);
		c.setStrokeWidth(6f);
	}

	private a adapter;
	/** Position in items: the current item plus the part of the next one scrolled so far. */
	private float position;
	private ValueAnimator scroll;
	private final List<c> scrollingListeners = new ArrayList<c>();
	private final View[] itemViews = new View[VISIBLE_ITEMS + 1];
	private final Handler handler = new Handler(Looper.getMainLooper());

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sets the adapter. */
	public void a(a adapter) {
		this.adapter = adapter;
		for (int i = 0; i < itemViews.length; i++) {
			itemViews[i] = null;
		}
		invalidate();
	}

	/** Sets the current item at once. */
	public void a(int index) {
		setCurrentItem(index, false);
	}

	public void setCurrentItem(int index, boolean animated) {
		if (adapter == null || adapter.a() == 0) {
			return;
		}
		int target = wrap(index);
		int current = getCurrentItem();
		if (target == current && position == Math.round(position)) {
			return;
		}
		if (animated) {
			a(target - current, SCROLL_TIME);
		} else {
			position = target;
			invalidate();
		}
	}

	public int getCurrentItem() {
		return adapter == null || adapter.a() == 0 ? 0 : wrap(Math.round(position));
	}

	/** Adds a changing listener; b declares no callback. */
	public void a(b listener) {
	}

	/** Adds a scrolling listener. */
	public void a(c listener) {
		scrollingListeners.add(listener);
	}

	/** Redraws the wheel. */
	public void f() {
		invalidate();
	}

	/** Stops scrolling; the listeners hear that the wheel stopped. */
	public void g() {
		if (scroll != null) {
			scroll.cancel();
		}
	}

	/** Scrolls by items (negative: back) in time milliseconds, slowing down towards the end. */
	public void a(int items, int time) {
		g();
		final float from = position;
		scroll = ValueAnimator.ofFloat(0f, items);
		scroll.setDuration(time);
		scroll.setInterpolator(new DecelerateInterpolator());
		scroll.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				position = from + (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		scroll.addListener(new AnimatorListenerAdapter() {
			public void onAnimationEnd(Animator animation) {
				scroll = null;
				position = getCurrentItem();
				invalidate();
				handler.post(new Runnable() {
					public void run() {
						for (c listener : new ArrayList<c>(scrollingListeners)) {
							listener.a(WheelView.this);
						}
					}
				});
			}
		});
		for (c listener : new ArrayList<c>(scrollingListeners)) {
			listener.a();
		}
		scroll.start();
	}

	private int wrap(int index) {
		int count = adapter.a();
		return ((index % count) + count) % count;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getHeight() / VISIBLE_ITEMS;
		if (adapter == null || adapter.a() == 0 || itemHeight == 0) {
			return;
		}
		int first = (int) Math.floor(position) - 1;
		for (int slot = 0; slot < itemViews.length; slot++) {
			int item = first + slot;
			View view = adapter.a(wrap(item), itemViews[slot]);
			itemViews[slot] = view;
			view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			view.layout(0, 0, getWidth(), itemHeight);
			canvas.save();
			canvas.translate(0, (item - position + 1) * itemHeight);
			view.draw(canvas);
			canvas.restore();
		}
		if (b) {
			canvas.drawRect(3, itemHeight, getWidth() - 3, 2 * itemHeight, c);
		}
	}
}
