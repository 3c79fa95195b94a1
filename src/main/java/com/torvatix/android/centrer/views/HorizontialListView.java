/*
 * AdapterView that builds a child for every adapter item at once, each measured no wider or taller
 * than the view, and lays them side by side starting at -scrollOffset. Touches go both to normal
 * dispatch and to a GestureDetector, and a fling hands the offset to a Scroller. While the fling
 * runs, each layout reads the scroller's position and posts a LayoutRunnable to carry on.
 * scrollOffset is clamped to 0..maxOffset, and onLayout, reset and handleFling synchronize on the
 * view.
 */
package com.torvatix.android.centrer.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Horizontally scrolling row of all the adapter's views. ListGestureListener turns touches into
 * scrollOffset changes, flings and item clicks; onLayout places the children shifted by
 * scrollOffset.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {
	ListAdapter adapter;
	// Every item is a child, so child i is position leftViewIndex + 1 + i.
	int leftViewIndex = -1;
	/**
	 * Pixels scrolled from the start; 0 shows the first child at the left edge.
	 */
	int scrollOffset;
	/**
	 * Set by reset so the next layout rebuilds every child from the adapter.
	 */
	boolean dataChanged;
	AdapterView.OnItemClickListener itemClickListener;
	AdapterView.OnItemSelectedListener itemSelectedListener;
	AdapterView.OnItemLongClickListener itemLongClickListener;
	/**
	 * Total child width minus the view width, recomputed in each layout; 0 when the children fit.
	 */
	private int maxOffset;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	/**
	 * Registered with the adapter in setAdapter, so the adapter's data changes reach this view
	 * through it.
	 */
	private final DataSetObserver observer = new ListDataObserver(this);

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new ListGestureListener(this));
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		// adapter must be non-null; a null one fails at this registration.
		adapter.registerDataSetObserver(observer);
		reset();
	}

	@Override
	public View getSelectedView() {
		// No selection is tracked, so this is always null and setSelection does nothing.
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	/** Back to the start, with the children made again from the adapter. */
	synchronized void reset() {
		scrollOffset = 0;
		// Stops any fling so that the next layout does not move the offset away from 0.
		scroller.forceFinished(true);
		dataChanged = true;
		requestLayout();
	}

	boolean handleDown() {
		// A touch down stops a running fling; returning true lets the detector go on to see the
		// scroll and fling that follow.
		scroller.forceFinished(true);
		return true;
	}

	boolean handleFling(float velocityX) {
		synchronized (this) {
			// The velocity is negated because a leftward swipe, with negative x velocity, has to
			// raise the offset; the scroller's range 0..maxOffset matches the clamp in onLayout.
			scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxOffset, 0, 0);
		}
		// The new layout reads the first fling position and posts the next step itself.
		requestLayout();
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The non-short-circuit | makes the gesture detector see every event, even one a child
		// consumed.
		return super.dispatchTouchEvent(event) | gestureDetector.onTouchEvent(event);
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (dataChanged) {
			dataChanged = false;
			removeAllViewsInLayout();
			// Every item is created with no view recycling, so the child count always equals the
			// adapter count.
			for (int i = 0; i < adapter.getCount(); i++) {
				View child = adapter.getView(i, null, this);
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					// Children with no params of their own wrap their width and fill the height.
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, -1, params, true);
				// AT_MOST lets each child choose its size up to the view's own width and height.
				child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
						MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
			}
		}
		int width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			width += getChildAt(i).getMeasuredWidth();
		}
		// Children of 120, 150 and 200 in a 300-wide view give a width of 470 and a maxOffset of
		// 170.
		maxOffset = Math.max(0, width - getWidth());
		// computeScrollOffset advances the fling and returns false once it has ended.
		if (scroller.computeScrollOffset()) {
			scrollOffset = scroller.getCurrX();
		}
		// Reaching either end also stops the fling, so no further layouts are posted.
		if (scrollOffset < 0 || scrollOffset > maxOffset) {
			scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset));
			scroller.forceFinished(true);
		}
		int x = -scrollOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children are placed top-aligned at y 0 with their measured height.
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		if (!scroller.isFinished()) {
			// Keeps the fling animating frame by frame until the scroller finishes.
			post(new LayoutRunnable(this));
		}
	}
}
