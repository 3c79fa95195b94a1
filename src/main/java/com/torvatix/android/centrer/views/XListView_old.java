/*
 * ListView with a pull-down header, a load-more footer, and cache trimming while scrolling. Touch
 * moves at the top grow the header by a damped delta and set its state; on release a Scroller
 * animates the header or footer back, and computeScroll applies each step to whichever one
 * scrollTarget names. The list registers itself as its own scroll listener, forwards every event
 * to the listener given to setOnScrollListener, and during scrolling evicts from BitmapCache the
 * keys of items outside the visible window. setAdapter must receive a MessageAdapter whose items
 * are ItemInfo2.
 */
package com.torvatix.android.centrer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.MessageAdapter;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.loader.BitmapCache;

import java.util.ArrayList;

public class XListView_old extends ListView implements AbsListView.OnScrollListener {

	private float lastY = -1;
	private Scroller scroller;
	private OnScrollListener userScrollListener;
	private RefreshCallback listener;

	// header view content, used to calculate the header's height.
	RelativeLayout headerLayout;
	/**
	 * Stays 0 until OldListHeightListener runs; a visible header taller than this counts as pulled
	 * far enough to refresh, and a refreshing header settles back to it.
	 */
	int headerHeight;

	private XListViewHeader header;
	private TextView headerText;

	private XListViewFooter footer;

	// -- header view
	private boolean pullRefreshEnabled = true;
	private boolean refreshing = false;

	// -- footer view
	private boolean canLoadMore = false;
	private boolean loadingMore = false;
	private boolean footerAdded = false;

	private MessageAdapter adapter;
	private boolean isScrolling;
	private int firstVisible;
	private int lastVisible;
	private int totalCount;
	// 0: the scroller animates the header, 1: the footer
	private int scrollTarget;
	

	public XListView_old(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView_old(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// The overridden setOnScrollListener only stores the caller's listener, so this super call
		// is what keeps onScroll and onScrollStateChanged running here.
		super.setOnScrollListener(this);

		header = new XListViewHeader(context);
		headerText = (TextView) header.findViewById(R.id.xlistview_header_text);
		headerLayout = (RelativeLayout) header.findViewById(R.id.head_contentLayout);
		addHeaderView(header);

		// init footer view
		footer = new XListViewFooter(context);
		// headerLayout has no height before its first layout, so the height is read by a one-shot
		// global layout listener.
		header.getViewTreeObserver().addOnGlobalLayoutListener(new OldListHeightListener(this));
	}

	@Override
	public void computeScroll() {
		// While the animation runs, each frame sets the header's visible height or the footer's
		// bottom margin to the current Y, and postInvalidate asks for another frame, which calls
		// computeScroll again until the scroller finishes.
		if (this.scroller.computeScrollOffset()) {
			if (this.scrollTarget == 0) {
				this.header.setVisibleHeight(this.scroller.getCurrY());
			} else {
				this.footer.setBottomMargin(this.scroller.getCurrY());
			}
			this.postInvalidate();
			this.dispatchScroll();
		}
		super.computeScroll();
	}

	private void dispatchScroll() {
		if (this.userScrollListener instanceof OldScrollListener) {
			OnScrollListener listener = userScrollListener;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		this.totalCount = totalItemCount;

		if (userScrollListener != null) {
			userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		lastVisible = firstVisibleItem + visibleItemCount;

		// The flag is set on touch scrolling and cleared only on idle, so trimming also continues
		// through a fling that follows a drag.
		if (isScrolling) {

			firstVisible = firstVisibleItem;
			final ArrayList sublist = new ArrayList();
			// Keeps one item before the first visible through the last visible, capped at
			// totalItemCount - 3; e.g. first 10, 6 visible, total 50 keeps items 9 to 15.
			int startIndex = firstVisibleItem;
			int endIndex = startIndex + visibleItemCount - 1;

			if (endIndex > totalItemCount - 2) {
				endIndex = totalItemCount - 3;
			}
			if (startIndex > 0) {
				startIndex = startIndex - 1;
			}

			for (int i = startIndex; i <= endIndex; i++) {
				if (adapter == null) {
					break;
				}

				if (i >= adapter.getCount())
					continue;

				// Level-5 items give the URL of every child ItemDetail; other items count only if
				// the share URL contains one of three substrings, keyed by the share URL in the
				// .cache case and by the label otherwise. deleteStaleFiles derives keys the same
				// way, so the two must stay in step.
				if (((ItemInfo2) adapter.getItem(i)).getLevel() == 5) {
					for (int k = 0; k < ((ItemInfo2) adapter.getItem(i)).getChildren().size(); k++) {
						sublist.add(((ItemDetail) ((ItemInfo2) adapter.getItem(i)).getChildren().get(k)).getUrl());
					}
				} else if (((ItemInfo2) adapter.getItem(i)).getShareUrl().contains("jpg")
						|| ((ItemInfo2) adapter.getItem(i)).getShareUrl().contains(".mp4")
						|| ((ItemInfo2) adapter.getItem(i)).getShareUrl().contains(".cache")) {
					if (((ItemInfo2) adapter.getItem(i)).getShareUrl().contains(".cache")) {
						sublist.add(((ItemInfo2) adapter.getItem(i)).getShareUrl());
					} else {
						sublist.add(((ItemInfo2) adapter.getItem(i)).getLabel());
					}
				}
			}
			// 保留当前显示区域内的URL地址不清理，清理区域之外的缓存
			if (firstVisibleItem > 3) {

				// Runs only past the first three items; with first 10, 6 visible and total 50 it
				// checks indices 0 to 7 and 18 to 47, leaving items 8, 16 and 17 untouched as a
				// margin.
				deleteStaleFiles(0, firstVisibleItem - 2, sublist);
				deleteStaleFiles(firstVisibleItem + visibleItemCount + 2, totalItemCount - 2, sublist);
            }
		}
	}

	// evicts the cached entries of the items in [startNum, endNum) whose keys are not in sublist
	private void deleteStaleFiles(int startNum, int endNum, ArrayList sublist) {
		boolean checkFlag = true;

		for (int i = startNum; i < endNum; i++) {
			if (i >= adapter.getCount())
				continue;

			if (((ItemInfo2) adapter.getItem(i)).getLevel() == 5) 
			{
				for (int k = 0; k < ((ItemInfo2) adapter.getItem(i)).getChildren().size(); k++) 
				{
					String key = ((ItemDetail) ((ItemInfo2) adapter.getItem(i)).getChildren().get(k)).getUrl();
					checkFlag = true;
					for (Object string : sublist) 
					{
						if (key.equals((String) string)) 
						{
							checkFlag = false;
							break;
						}
					}
					if (checkFlag) 
					{
						BitmapCache.evictBitmap(key);
					}
				}
			} 
			else if (((ItemInfo2) adapter.getItem(i)).getShareUrl().contains("jpg")
					|| ((ItemInfo2) adapter.getItem(i)).getShareUrl().contains(".mp4")
					|| ((ItemInfo2) adapter.getItem(i)).getShareUrl().contains(".cache")) {
				if (((ItemInfo2) adapter.getItem(i)).getShareUrl().contains(".cache")) {
					String key = ((ItemInfo2) adapter.getItem(i)).getShareUrl();

					checkFlag = true;
					for (Object string : sublist) {
						if (key.equals((String) string)) {
							checkFlag = false;
							break;
						}
					}
					if (checkFlag) {
						BitmapCache.evictBitmap(key);
					}
				} else {
					String key = ((ItemInfo2) adapter.getItem(i)).getLabel();
					checkFlag = true;
					for (Object string : sublist) {
						if (key.equals((String) string)) {
							checkFlag = false;
							break;
						}
					}
					if (checkFlag) {
						BitmapCache.evictBitmap(key);
					}
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (userScrollListener != null) {
			userScrollListener.onScrollStateChanged(view, scrollState);
		}
		int start = getAdapter().getCount() - 2;
		int end = start + 2;

		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			isScrolling = true;
		}

		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			isScrolling = false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		// Up, cancel and any other action end the gesture: at the top the pull is judged and the
		// header animated back, at the bottom the footer is checked and animated back.
		case MotionEvent.ACTION_UP:
		default:
			lastY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				// Refresh starts only when the header was pulled past headerHeight; state 2 marks
				// that start, while moves set 1 above that height and 0 below it.
				if (pullRefreshEnabled && (header.getVisibleHeight() > headerHeight)) {
					refreshing = true;
					header.setState(2);
					if (listener != null) {
						RefreshCallback callback = listener;
					}
				}
				resetHeaderHeight();
			} else if (getLastVisiblePosition() == totalCount - 1) {
				if (canLoadMore && footer.getBottomMargin() > 50) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Moves count as header pulls only while position 0 is showing and the header is
			// already open or the finger moves down; dividing by 1.8 damps the pull, so a 90-pixel
			// drag opens it by 50.
			if (getFirstVisiblePosition() == 0 && (header.getVisibleHeight() > 0 || deltaY > 0)) {
				// the first item is showing, header has shown or pull down.
				updateHeaderHeight(deltaY / 1.8F);

				if (pullRefreshEnabled && !refreshing) {
					if (header.getVisibleHeight() > headerHeight) {
						header.setState(1);
					} else {
						header.setState(0);
					}
				}
				setSelection(0);
				dispatchScroll();
			}
			else if (getLastVisiblePosition() == totalCount - 1 && footer.getBottomMargin() <= 0)
			{
			}
			break;
		}

		return super.onTouchEvent(ev);
	}

	private void updateHeaderHeight(float delta) {
		header.setVisibleHeight((int) delta + header.getVisibleHeight());
	}

	private void resetHeaderHeight() {
		int height = header.getVisibleHeight();
		// Nothing animates when the header is closed, or when refreshing at or below headerHeight.
		// Otherwise it heads to headerHeight while refreshing, else to 0; e.g. refreshing at 180
		// with headerHeight 120 scrolls by -60 over 400 ms.
		if (height != 0 && (!refreshing || height > headerHeight)) {
			int finalHeight = refreshing && height > headerHeight ? headerHeight : 0;
			scrollTarget = 0;
			scroller.startScroll(0, height, 0, finalHeight - height, 400);
			invalidate();
		}
	}

	private void startLoadMore() {
		loadingMore = true;
		footer.setState(2);
		if (listener != null) {
			RefreshCallback callback = listener;
		}
	}

	private void resetFooterHeight() {
		int bottomMargin = footer.getBottomMargin();
		if (bottomMargin > 0) {
			scrollTarget = 1;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
			invalidate();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The flag makes the footer get added once, and adding it before super.setAdapter lets
		// ListView wrap the adapter together with its header and footer.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer);
		}
		// The cast throws ClassCastException for any other adapter type, and onScroll reads this
		// typed field.
		this.adapter = (MessageAdapter) adapter;
		super.setAdapter(this.adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Stores the caller's listener rather than registering it, so the list stays the
		// registered listener and forwards each event to it.
		userScrollListener = l;
	}

}
