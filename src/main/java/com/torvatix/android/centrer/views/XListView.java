/*
 * Extends ListView with pull-to-refresh at the top and pull-to-load at the bottom, plus eviction
 * of cached bitmaps for rows far from the screen. init adds an XListViewHeader as a header row,
 * and the footer joins on the first setAdapter. onTouchEvent resizes the header as the finger
 * drags; on release it either starts a refresh through LoadCallback.onRefresh or calls loadMore.
 * resetHeader or the footer branch then hands a Scroller to computeScroll, which applies it frame
 * by frame. While a touch scroll is active, onScroll collects the media keys of rows near the
 * screen and evicts keys of rows further away from BitmapCache. Callers end the loading states
 * with stopRefresh and stopLoadMore.
 */
package com.torvatix.android.centrer.views;

import android.content.Context;
import android.os.Handler;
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
import com.torvatix.android.centrer.loader.BitmapCache;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.ArrayList;

public class XListView extends ListView implements AbsListView.OnScrollListener {
	private Scroller scroller;
	private OnScrollListener scrollListener;
	private int totalItems;
	/**
	 * Raw y of the previous touch point, or -1 when no gesture is being tracked.
	 */
	private float lastY = -1;
	private XListViewHeader header;
	private XListViewFooter footer;
	/**
	 * Header height in pixels beyond which a release starts a refresh; package-visible, so it can
	 * be assigned outside this class.
	 */
	int triggerHeight;
	private boolean enablePullRefresh = true;
	private boolean enablePullLoad;

	private LoadCallback listener;
	private TextView headerText;
	private Handler handler;
	private boolean isRefreshing = false;
	private boolean isLoadingMore;
	private static final int SCOLL_DURATION = 400;
	private static final int mark = 0;
	private static final int relayout = 1;
	/**
	 * Chooses what computeScroll animates: mark drives the header height, relayout drives the
	 * footer's bottom margin.
	 */
	private int scrollMode;
	private ListAdapter messageAdapter;
	private int firstItemIndex;
	private int lastItemIndex;
	/**
	 * Set by a touch scroll and cleared only at idle, so a following fling keeps it true; onScroll
	 * evicts media only while it is set.
	 */
	private boolean autoScroll;
	private boolean isFooterAdded = false;

	public XListView(final Context context) {
		super(context);
		init(context);
	}

	public XListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(final Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// The list's own scroll callbacks must reach this class, so the overridden
		// setOnScrollListener below stores outside listeners instead of replacing this one.
		super.setOnScrollListener(this);
		header = new XListViewHeader(context);
		headerContainer = (RelativeLayout) header
				.findViewById(R.id.xlistview_header_content);
		headerText = (TextView) header.findViewById(R.id.xlistview_header_text);
		addHeaderView(header);

		footer = new XListViewFooter(context);

		header.getViewTreeObserver().addOnGlobalLayoutListener(
				new XListHeightListener(this));
	}

	RelativeLayout headerContainer;

	private void notifyScrolled() {
		if (scrollListener instanceof ScrollListener) {
			final AbsListView.OnScrollListener scrollListener = this.scrollListener;
		}
	}

	/**
	 * Animates the header from its height to 0, or to triggerHeight while refreshing: height 150,
	 * trigger 100 and refreshing scroll from 150 by -50 over 400 ms. Nothing happens when the
	 * header is closed, or when a refresh already shows it at or below the trigger.
	 */
	private void resetHeader() {
		final int headerHeight = header.getVisibleHeight();
		if ((headerHeight == 0) || (isRefreshing && (headerHeight <= triggerHeight))) {
			return;
		}
		int finalHeight = 0;
		if (isRefreshing && (headerHeight > triggerHeight)) {
			finalHeight = triggerHeight;
		}
		scrollMode = mark;
		scroller.startScroll(0, headerHeight, 0, finalHeight - headerHeight,
				SCOLL_DURATION);
		invalidate();
	}

	/**
	 * The loading flag and footer state are set before onLoadMore, so a stopLoadMore issued from
	 * inside the callback resets them.
	 */
	final void loadMore() {
		isLoadingMore = true;
		footer.setState(XListViewFooter.STATE_LOADING);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	/**
	 * Shows the footer in its normal state, clears any loading flag and makes the footer clickable
	 * through an XListClickListener built around this list.
	 */
	public final void enablePullLoad() {
		enablePullLoad = true;
		if (!enablePullLoad) {
			footer.hide();
			footer.setOnClickListener(null);
		} else {
			isLoadingMore = false;
			footer.show();
			footer.setState(XListViewFooter.STATE_NORMAL);
			footer.setOnClickListener(new XListClickListener(this));
		}
	}

	public final void setHandler(final Handler handler) {
		this.handler = handler;
	}

	public final void setListener(final LoadCallback l) {
		listener = l;
	}

	public final void setHeaderText(final String str) {
		headerText.setText(str);
	}

	/**
	 * Ends a refresh started by onRefresh; the header then animates closed because isRefreshing is
	 * already false when resetHeader runs.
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
			footer.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	@Override
	public void computeScroll() {
		// While the Scroller runs, its current y becomes the header height or the footer margin,
		// and each frame posts another invalidate until the animation ends.
		if (scroller.computeScrollOffset()) {
			if (scrollMode == mark) {
				header.setVisibleHeight(scroller.getCurrY());
			} else {
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyScrolled();
		}
		super.computeScroll();
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		// The flag stops the footer from being added again when the adapter is replaced.
		if (!isFooterAdded) {
			isFooterAdded = true;
			addFooterView(footer);
		}
		messageAdapter = adapter;
		super.setAdapter(messageAdapter);
	}

	public final XListViewFooter getFooter() {
		return footer;
	}

	// Evicts cached media of items in [i, j) that are not in keepList
	private void deleteStaleFiles(final int i, final int j,
			final ArrayList<String> keepList) {
		for (int k = i; k < j; k++) {
			if (k < messageAdapter.getCount()) {
				// Level 5 items are keyed by each child's URL. Other items count only when their
				// share URL contains jpg, .mp4 or .cache, and are keyed by that URL for .cache and
				// by their label otherwise, matching the keys onScroll puts into keepList.
				if (((ItemInfo2) messageAdapter.getItem(k)).getLevel() == 5) {
					for (int m = 0; m < ((ItemInfo2) messageAdapter.getItem(k))
							.getChildren().size(); m++) {
						final String url = ((ItemDetail) ((ItemInfo2) messageAdapter
								.getItem(k)).getChildren().get(m)).getUrl();
						boolean needDelete = true;
						for (final String temp : keepList) {
							if (url.equals(temp)) {
								needDelete = false;
							}
						}
						if (needDelete) {
							BitmapCache.evictBitmap(url);
						}
					}
				} else {
					if ((((ItemInfo2) messageAdapter.getItem(k)).getShareUrl().contains("jpg")
							|| ((ItemInfo2) messageAdapter.getItem(k)).getShareUrl()
									.contains(".mp4") || ((ItemInfo2) messageAdapter
							.getItem(k)).getShareUrl().contains(".cache"))) {
						if (((ItemInfo2) messageAdapter.getItem(k)).getShareUrl()
								.contains(".cache")) {
							final String over = ((ItemInfo2) messageAdapter.getItem(k))
									.getShareUrl();
							boolean needDelete = true;
							for (final String temp : keepList) {
								if (over.equals(temp)) {
									needDelete = false;
								}
							}
							if (needDelete) {
								BitmapCache.evictBitmap(over);
							}
						} else {
							final String mbm = ((ItemInfo2) messageAdapter.getItem(k))
									.getLabel();
							boolean needDelete = true;
							for (final String temp : keepList) {
								if (temp.equals(mbm)) {
									needDelete = false;
								}
							}
							if (needDelete) {
								BitmapCache.evictBitmap(mbm);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
		// Every scroll callback, even one not caused by the user, switches adapter autoplay off.
		MessageAdapter.autoPlay = false;
		totalItems = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
		lastItemIndex = firstVisibleItem + visibleItemCount;
		if (autoScroll == false) {
		} else {
			firstItemIndex = firstVisibleItem;
			// Media of items around the visible range is kept, the rest is evicted
			final ArrayList<String> keepList = new ArrayList<String>();
			// The keep window runs from one row above the first visible one to the last visible
			// one, pulled back to totalItemCount - 3 near the end: first 5, visible 4 and total 9
			// give stop 8 > 7, so stop becomes 6.
			int stopIndex = firstVisibleItem + visibleItemCount - 1;
			if (stopIndex > totalItemCount - 2) {
				stopIndex = totalItemCount - 2 - 1;
			}
			int startIndex = firstVisibleItem;
			if (startIndex > 0) {
				startIndex = firstVisibleItem - 1;
			}
			for (int i = startIndex; i <= stopIndex; i++) {
				if ((messageAdapter != null)
						&& (i < messageAdapter.getCount())) {
					if (((ItemInfo2) messageAdapter.getItem(i)).getLevel() == 5) {
						for (int j = 0; j < ((ItemInfo2) messageAdapter.getItem(i))
								.getChildren().size(); j++) {
							keepList.add(((ItemDetail) ((ItemInfo2) messageAdapter
									.getItem(i)).getChildren().get(j)).getUrl());
						}
					} else{
						// Level 8 items keep the share URLs of those sub-items whose level is 2.
						if(((ItemInfo2) messageAdapter.getItem(i)).getLevel() == 8){
							ArrayList sub = ((ItemInfo2) messageAdapter.getItem(i)).getSubItems();
							for(int j=0;j<sub.size();j++){
								if(((ItemInfo2) sub.get(j)).getLevel()==2){
									keepList.add(((ItemInfo2) sub.get(j)).getShareUrl());
								}
							}
						}
						else if ((((ItemInfo2) messageAdapter.getItem(i)).getShareUrl().contains("jpg")
								|| ((ItemInfo2) messageAdapter.getItem(i)).getShareUrl()
										.contains(".mp4") || ((ItemInfo2) messageAdapter
								.getItem(i)).getShareUrl().contains(".cache"))) {
							if (((ItemInfo2) messageAdapter.getItem(i)).getShareUrl()
									.contains(".cache")) {
								keepList.add(((ItemInfo2) messageAdapter.getItem(i))
										.getShareUrl());
							} else {
								keepList.add(((ItemInfo2) messageAdapter.getItem(i))
										.getLabel());
							}
						}
					}

				}
			}
			// Eviction runs only once the first visible row is past 3, and scans [0, first - 2)
			// and [first + visible + 2, total - 2): first 10, visible 5 and total 40 scan rows 0
			// to 7 and 17 to 37.
			if (firstVisibleItem > 3) {
				deleteStaleFiles(0, firstVisibleItem - 2, keepList);
				deleteStaleFiles(firstVisibleItem + visibleItemCount + 2,
						totalItemCount - 2, keepList);
			}
		}
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
		getAdapter().getCount();
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			autoScroll = true;
		}
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			autoScroll = false;
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		// A value of -1 means the last gesture ended, so the first event seeds lastY before any
		// delta is taken.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			final int firstVisiblePosition = getFirstVisiblePosition();
			final int lastVisiblePosition = getLastVisiblePosition();
			// At the top of the list, a downward drag or an already open header resizes the
			// header.
			if ((firstVisiblePosition == 0)
					&& ((header.getVisibleHeight() > 0) || (deltaY > 0))) {
				// Dividing by 1.8 adds resistance: a 90 px finger move opens the header by 50 px.
				final float newHeight = deltaY / 1.8f;
				header.setVisibleHeight((int) newHeight
						+ header.getVisibleHeight());
				if (enablePullRefresh && !isRefreshing) {
					// Outside a refresh, the hint switches to ready once the header passes
					// triggerHeight and back to normal below it.
					if (header.getVisibleHeight() > triggerHeight) {
						header.setState(XListViewHeader.STATE_READY);
					} else {
						header.setState(XListViewHeader.STATE_NORMAL);
					}
				}
				// Holding the selection on the first row keeps the list from scrolling while the
				// header grows.
				setSelection(0);
				notifyScrolled();
			} else if ((lastVisiblePosition == totalItems - 1)
					&& (footer.getBottomMargin() <= 0)) {
			}
			break;
		// Up, cancel and every other action end the gesture and reset lastY.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {

				if (enablePullRefresh
						&& (header.getVisibleHeight() > triggerHeight)) {
					// Releasing past triggerHeight starts the refresh; resetHeader then shrinks
					// the header to triggerHeight rather than 0.
					isRefreshing = true;
					header.setState(XListViewHeader.STATE_REFRESHING);
					if (listener != null) {
						listener.onRefresh();
					}
				}

				resetHeader();
			} else if (getLastVisiblePosition() == (totalItems - 1)) {
				// A footer margin over 50 px at release starts loading more when pull-load is
				// enabled; any positive margin is then animated back to 0.
				if (enablePullLoad && (footer.getBottomMargin() > 50)) {
					loadMore();
				}
				final int bottomMargin = footer.getBottomMargin();
				if (bottomMargin > 0) {
					scrollMode = relayout;
					scroller.startScroll(0, bottomMargin, 0, -bottomMargin,
							SCOLL_DURATION);
					invalidate();
				}
			}
			break;
		}
		// The event always reaches ListView as well, so normal scrolling and item clicks keep
		// working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void setOnScrollListener(final OnScrollListener l) {
		scrollListener = l;
	}

}
