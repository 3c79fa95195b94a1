/*
 * Adds a pull-down refresh header and a load-more footer to a ListView and frees cached bitmaps
 * for chat items that have scrolled well away. onTouchEvent resizes the header as the finger
 * moves. On release it may start a refresh or load, then uses a Scroller that computeScroll()
 * applies to the header (scrollMode 0) or the footer (scrollMode 1). The list registers itself as
 * its own scroll listener and forwards callbacks to the one set by callers. While a touch scroll
 * is under way, onScroll collects the keys of items near the screen and has deleteUnusedFiles
 * evict other items' bitmaps from BitmapCache. setAdapter requires a ChatAdapter, whose items are
 * read as ItemInfo2.
 */
package com.torvatix.android.centrer.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.ChatAdapter;
import com.torvatix.android.centrer.loader.BitmapCache;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.ArrayList;

public class PointToPointXListView extends ListView implements
		AbsListView.OnScrollListener {
	/**
	 * -1 means no touch is being tracked. onTouchEvent then takes the current Y as the reference.
	 */
	private float lastTouchY = -1; 
	private int totalItemCount;
	private boolean enablePullRefresh = true; 
	private boolean pullLoadEnabled;
	private boolean isRefreshing = false; 
	private boolean isLoadingMore; 
	private boolean footerAdded = false;
	private boolean isScrolling;
	private ChatAdapter adapter; 
	private XListViewHeader header; 
	int refreshHeight;
	private XListViewFooter footer; 
	private TextView headerText; 
	private Scroller scroller; 
	private OnScrollListener scrollListener; 
	private TriggerCallback refreshListener; 
	private Handler handler; 

	/**
	 * 0 routes Scroller values to the header height, 1 to the footer bottom margin.
	 */
	private int scrollMode;

	private int visibleEnd;
	private int firstVisibleItem;
	RelativeLayout headerContent;

	public PointToPointXListView(Context context) {
		super(context);
		initView(context);
	}

	public PointToPointXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PointToPointXListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * For items in [t, e) below the adapter count, it evicts each cache key that is not in the
	 * keep list. Level-5 items give their children's URLs. Other items whose share URL mentions
	 * jpg, .mp4 or .cache give the share URL when it contains .cache and their label otherwise.
	 */
	private void deleteUnusedFiles(int t, int e, ArrayList list) {
		for (int i = t; i < e; i++) {
			if (i < adapter.getCount()) {
				if (((ItemInfo2) adapter.getItem(i)).getLevel() == 5) {
					for (int j = 0; j < ((ItemInfo2) adapter.getItem(i))
							.getChildren().size(); j++) {

						String url = ((ItemDetail) ((ItemInfo2) adapter
								.getItem(i)).getChildren().get(j)).getUrl();
						boolean shouldDelete = true;
						for (String key : (ArrayList<String>) list) {
							if (url.equals(key)) {
								shouldDelete = false;
							}
						}
						if (shouldDelete) {
							BitmapCache.evictBitmap(url);
						}
					}
				} else if (((ItemInfo2) adapter.getItem(i)).getShareUrl()
						.contains("jpg")
						|| ((ItemInfo2) adapter.getItem(i)).getShareUrl()
								.contains(".mp4")
						|| ((ItemInfo2) adapter.getItem(i)).getShareUrl()
								.contains(".cache")) {
					if (((ItemInfo2) adapter.getItem(i)).getShareUrl()
							.contains(".cache")) {
						String url = ((ItemInfo2) adapter.getItem(i))
								.getShareUrl();
						boolean shouldDelete = true;
						for (String key : (ArrayList<String>) list) {
							if (url.equals(key)) {
								shouldDelete = false;
							}
						}
						if (shouldDelete) {
							BitmapCache.evictBitmap(url);
						}
					} else {
						String url = ((ItemInfo2) adapter.getItem(i))
								.getLabel();
						boolean shouldDelete = true;
						for (String key : (ArrayList<String>) list) {
							if (key != null && key.equals(url)) {
								shouldDelete = false;
							}
						}
						if (shouldDelete) {
							BitmapCache.evictBitmap(url);
						}
					}

				}
			}
		}
	}

	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Registered on the superclass because setOnScrollListener is overridden to only store the
		// caller's listener.
		super.setOnScrollListener(this);

		// header
		header = new XListViewHeader(context);
		headerContent = (RelativeLayout) header.findViewById(R.id.head_content);
		headerText = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		addHeaderView(header);

		// footer
		footer = new XListViewFooter(context);
		footer.setVisibility(View.GONE);

		// init header height
		header.getViewTreeObserver().addOnGlobalLayoutListener(
				new PointListHeightListener(this));
	}

	private void notifyScrollListener() {
		if (scrollListener instanceof ScrollWatcher) {
			OnScrollListener listener = scrollListener;
		}
	}

	/**
	 * Animates the header over 400 ms to refreshHeight while refreshing and taller than that,
	 * otherwise to 0. It does nothing when already hidden or when a refresh shows no more than
	 * refreshHeight.
	 */
	private void resetHeader() {
		int visibleHeight = header.getVisibleHeight();
		if (visibleHeight == 0) {
			return;
		}
		if (isRefreshing && visibleHeight <= refreshHeight) {
			return;
		}
		int finalHeight = 0;
		if (isRefreshing && visibleHeight > refreshHeight) {
			finalHeight = refreshHeight;
		}
		scrollMode = 0;
		scroller.startScroll(0, visibleHeight, 0, finalHeight - visibleHeight,
				400);
		invalidate();
	}

	final void startLoadMore() {
		isLoadingMore = true;
		footer.setState(2);
		if (refreshListener != null) {
			TriggerCallback listener = refreshListener;
		}
	}

	/**
	 * Re-arms loading by clearing isLoadingMore, showing the footer in state 0 and making it
	 * clickable.
	 */
	public final void enablePullLoad() {
		pullLoadEnabled = true;
		if (!pullLoadEnabled) {
			footer.hide();
			footer.setOnClickListener(null);
		} else {
			isLoadingMore = false;
			footer.show();
			footer.setState(0);
			footer.setOnClickListener(new PointListClickListener(this));
		}
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	public final void setRefreshListener(TriggerCallback refreshListener) {
		this.refreshListener = refreshListener;
	}

	public final void setHeaderText(String text) {
		this.headerText.setText(text);
	}

	/**
	 * Only acts during a refresh, so a repeat call does nothing.
	 */
	public final void stopRefresh() {
		if (isRefreshing) {
			isRefreshing = false;
			resetHeader();
		}
	}

	public final void stopLoadMore() {
		if (isLoadingMore) {
			isLoadingMore = false;
			footer.setState(0);
		}
	}

	@Override
	public void computeScroll() {
		// Each frame applies the Scroller's current Y, then asks for another frame until the
		// scroll finishes.
		if (scroller.computeScrollOffset()) {
			if (scrollMode == 0) {
				header.setVisibleHeight(scroller.getCurrY());
			} else {
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyScrollListener();
		}
		super.computeScroll();
	}

	public final XListViewFooter getFooter() {
		return footer;
	}

	public final XListViewHeader getHeaderView() {
		return header;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Cleared on every scroll callback, including ones from layout changes.
		ChatAdapter.autoPlay = false;
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
		// visibleEnd is one past the last visible position.
		visibleEnd = firstVisibleItem + visibleItemCount;
		// Cache trimming runs only during touch scrolling, because onScrollStateChanged clears the
		// flag at idle and never sets it for a fling.
		if (isScrolling) {
			this.firstVisibleItem = firstVisibleItem; // 第一个显示的条目
			ArrayList array = new ArrayList<String>();
			// The keep window runs from one item above the first visible item to the last visible
			// item, capped at totalItemCount - 3. Example: first 15, 6 visible, 20 total gives 20,
			// which is cut to 17.
			int lastV = firstVisibleItem + visibleItemCount - 1;
			if (lastV > totalItemCount - 2) {
				lastV = totalItemCount - 2 - 1;
			}
			int firstV = firstVisibleItem;
			if (firstVisibleItem > 0) {
				firstV = firstVisibleItem - 1;
			}
			for (int i = firstV; i <= lastV; i++) {
				if (adapter != null && i < adapter.getCount()) {
					if (((ItemInfo2) adapter.getItem(i)).getLevel() == 5) {
						for (int j = 0; j < ((ItemInfo2) adapter.getItem(i))
								.getChildren().size(); j++) {
							array.add(((ItemDetail) ((ItemInfo2) adapter
									.getItem(i)).getChildren().get(j)).getUrl());
						}
					} else if (((ItemInfo2) adapter.getItem(i)).getLevel() == 8) {
						ArrayList list = ((ItemInfo2) adapter.getItem(i))
								.getSubItems();
						for (int j = 0; j < list.size(); j++) {
							if(((ItemInfo2)list.get(j)).getLevel()==2){
								array.add(((ItemInfo2)list.get(j)).getShareUrl());
							}
						}
					} else if (((ItemInfo2) adapter.getItem(i)).getShareUrl()
							.contains("jpg")
							|| ((ItemInfo2) adapter.getItem(i)).getShareUrl()
									.contains(".mp4")
							|| ((ItemInfo2) adapter.getItem(i)).getShareUrl()
									.contains(".cache")) {
						if (((ItemInfo2) adapter.getItem(i)).getShareUrl()
								.contains(".cache")) {
							array.add(((ItemInfo2) adapter.getItem(i))
									.getShareUrl());
						} else {
							array.add(((ItemInfo2) adapter.getItem(i))
									.getLabel());
						}
					}
				}
			}
			// Example: first 10, 5 visible, 50 total keeps 9 to 14 and checks items 0 to 7 and 17
			// to 47 for eviction. Near the top, with first at 3 or less, nothing is evicted.
			if (firstVisibleItem > 3) {
				deleteUnusedFiles(0, firstVisibleItem - 2, array);
				deleteUnusedFiles(firstVisibleItem + visibleItemCount + 2,
						totalItemCount - 2, array);
			} else {
				return;
			}
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
		int item = getAdapter().getCount();
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			isScrolling = true;
		}
		if (scrollState == SCROLL_STATE_IDLE) {
			isScrolling = false;
		}
	}

	public boolean onTouchEvent(MotionEvent ev) {
		if (lastTouchY == -1) {
			lastTouchY = ev.getRawY();
		}
		switch (ev.getAction()) {
		// Raw action codes: 0 is down, 1 is up, 2 is move. Every other action falls through with
		// up into the release handling.
		case 0:
			lastTouchY = ev.getRawY();
			break;
		case 1:
		default:
			lastTouchY = -1;
			// At the top, a header pulled past refreshHeight starts a refresh and calls onTrigger,
			// and the header then springs back.
			if (getFirstVisiblePosition() == 0) {
				if (enablePullRefresh
						&& header.getVisibleHeight() > refreshHeight) {
					isRefreshing = true;
					header.setState(2);
					if (refreshListener != null) {
						refreshListener.onTrigger();
					}
				}
				resetHeader();
			} else if (getLastVisiblePosition() == totalItemCount - 1) {
				// At the bottom, a footer pulled more than 50 pixels starts loading, and any
				// margin is then animated back to 0 over 400 ms.
				if (pullLoadEnabled && footer.getBottomMargin() > 50) {
					startLoadMore();
				}
				int h = footer.getBottomMargin();
				if (h > 0) {
					scrollMode = 1;
					scroller.startScroll(0, h, 0, -h, 400);
					invalidate();
				}
			}
			break;
		case 2:
			float deltaY = ev.getRawY() - lastTouchY;
			lastTouchY = ev.getRawY();
			if (getFirstVisiblePosition() == 0
					&& (header.getVisibleHeight() > 0 || deltaY > 0)) {
				// Finger travel is damped by 1.8, so a 90-pixel drag grows the header by 50.
				deltaY = deltaY / 1.8f;
				header.setVisibleHeight((int) deltaY + header.getVisibleHeight());
				if (enablePullRefresh && !isRefreshing) {
					if (header.getVisibleHeight() > refreshHeight) {
						header.setState(1);
					} else {
						header.setState(0);
					}
				}
				// Keeps the list pinned to its first row while the header is being stretched.
				setSelection(0);
				notifyScrollListener();
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footer.getBottomMargin() > 0 || deltaY < 0)) {

			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void setAdapter(ListAdapter adapter) {
		// The footer is added only once, before the adapter is passed on, even if setAdapter is
		// called repeatedly.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer);
		}
		// adapter must be a ChatAdapter; any other type throws ClassCastException.
		this.adapter=(ChatAdapter)adapter;
		super.setAdapter(adapter);
	}

	/**
	 * Stores the caller's listener instead of replacing this view as the list's scroll listener.
	 * onScroll and onScrollStateChanged forward to it.
	 */
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

}
