/*
 * Extends ListView with a pull-down header that triggers a refresh, a footer for loading more, and
 * eviction of cached bitmaps for chat items scrolled far from view. Touch moves resize
 * XListViewHeader directly; on release a shared Scroller, read in computeScroll, animates either
 * the header height or the footer bottom margin back, with scrollTarget choosing which. The list
 * registers itself as its own OnScrollListener and forwards both callbacks to a listener given to
 * setOnScrollListener. During a finger-driven scroll, onScroll gathers media URLs around the
 * visible rows and deleteStaleFiles evicts from BitmapCache the URLs of distant items not among
 * them. setAdapter must receive a ChatListAdapter.
 */
package com.torvatix.android.centrer.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.ActivityMultiRoom;
import com.torvatix.android.centrer.adapter.ChatListAdapter;
import com.torvatix.android.centrer.loader.BitmapCache;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.ArrayList;
import java.util.Iterator;

/**
 *
 * 群聊的消息列表滚动auto.
 *
 */
@SuppressLint("ClickableViewAccessibility")
public class GroupPointToPointListView extends ListView implements OnScrollListener {

	/**
	 * -1 means no touch in progress; onTouchEvent takes the current y when it sees -1 and resets
	 * to -1 on release.
	 */
	private float lastTouchY = -1f;
	private boolean refreshEnabled = true, refreshing = false, loading,
			footerAdded = false, scrolling, loadMoreEnabled;
	/**
	 * totalItemCount is the list's count from the last onScroll, used to tell when the last row is
	 * visible; scrollTarget picks what computeScroll animates, 0 for the header and 1 for the
	 * footer.
	 */
	private int firstVisibleItem, visibleEnd, totalItemCount, scrollTarget;
	private OnScrollListener scrollListener;
	private Handler handler;
	private Scroller scroller;
	private LoadableCallback pullListener;
	private ChatListAdapter adapter;
	private XListViewFooter footerView;
	private XListViewHeader headerView;
	private TextView headerText;
	RelativeLayout headerContent;
	int headerHeight;

	public GroupPointToPointListView(Context context) {
		super(context);
		init(context);
	}

	public GroupPointToPointListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public GroupPointToPointListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Walks items from start up to but not including end, skipping indices at or past the adapter
	 * count, and evicts each item's URL from BitmapCache unless it appears in staleUrls, the list
	 * of URLs near the visible rows. Level 5 items contribute each child's URL; other items
	 * qualify only if their share URL contains jpg, .mp4 or .cache, using the share URL for .cache
	 * and the label otherwise, which mirrors the collection in onScroll.
	 */
	private void deleteStaleFiles(int start, int end, ArrayList staleUrls) {

		for (int i = start; i < end; ++i) {
			if (i < adapter.getCount()) {
				if (((ItemInfo2) adapter.getItem(i)).getLevel() == 5) {
					for (int j = 0; j < ((ItemInfo2) adapter.getItem(i))
							.getChildren().size(); j++) {
						String url = ((ItemDetail) ((ItemInfo2) this.adapter.getItem(i))
								.getChildren().get(j)).getUrl();
						boolean loader = true;
						for (Iterator iterator = staleUrls.iterator(); iterator
								.hasNext();) {
							String staleUrl = (String) iterator.next();
							if (url.equals(staleUrl))
								loader = false;
						}
						if (loader)
							BitmapCache.evictBitmap(url);

					}

				} else {
					if (((ItemInfo2) this.adapter.getItem(i)).getShareUrl()
							.contains("jpg")
							|| ((ItemInfo2) this.adapter.getItem(i))
									.getShareUrl().contains(".mp4")
							|| ((ItemInfo2) this.adapter.getItem(i))
									.getShareUrl().contains(".cache")) {

						if (((ItemInfo2) this.adapter.getItem(i)).getShareUrl()
								.contains(".cache")) {

							String url = ((ItemInfo2) this.adapter.getItem(i))
									.getShareUrl();
							boolean loader = true;
							for (Iterator iterator = staleUrls.iterator(); iterator
									.hasNext();) {
								String staleUrl = (String) iterator.next();
								if (url.equals(staleUrl))
									loader = false;
							}
							if (loader)
								BitmapCache.evictBitmap(url);
						}

						else {
							String url = ((ItemInfo2) this.adapter.getItem(i))
									.getLabel();
							boolean loader = true;
							for (Iterator iterator = staleUrls.iterator(); iterator
									.hasNext();) {
								String staleUrl = (String) iterator.next();
								if (staleUrl.equals(url))
									loader = false;
							}
							if (loader)
								BitmapCache.evictBitmap(url);

						}

					}

				}
			}

		}

	}

	private void init(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Goes through super because setOnScrollListener is overridden to store an outside
		// listener; this keeps the list itself receiving scroll callbacks.
		super.setOnScrollListener(this);
		headerView = new XListViewHeader(context);
		headerContent = (RelativeLayout) headerView
				.findViewById(R.id.xlistview_header_content);
		headerText = (TextView) headerView
				.findViewById(R.id.xlistview_header_hint_textview);
		addHeaderView(headerView);
		footerView = new XListViewFooter(context);
		// The footer starts hidden and is only added to the list on the first setAdapter call.
		footerView.setVisibility(View.GONE);

		headerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new GroupHeightListener(this));

	}

	private void updateScrollListener() {
		if (scrollListener instanceof GroupScrollListener) {
			OnScrollListener listener = scrollListener;
		}
	}

	/**
	 * Does nothing if the header is already closed. When not refreshing it closes the header to 0;
	 * while refreshing it only pulls an over-stretched header back to headerHeight, and a header
	 * at or below headerHeight is left where it is. Example: refreshing, visible height 300,
	 * headerHeight 180 gives startScroll(0, 300, 0, -120, 400).
	 */
	private void animateBack() {
		int height = headerView.getVisibleHeight();
		if(height==0){
			return;
		}
		if (!refreshing || height > headerHeight) {
			scrollTarget = 0;
			int target = refreshing && height > headerHeight ? headerHeight : 0;

				scroller.startScroll(0, height, 0, target - height, 400);
				invalidate();

		}
	}

	// 开始下载更多的数据
	final void startLoadMore() {
		loading = true;
		footerView.setState(2);
		if (pullListener != null) {
			LoadableCallback listener = this.pullListener;
		}

	}

	/**
	 * Resets the loading flag, shows the footer in state 0 and attaches a GroupClickListener to
	 * it.
	 */
	public final void enableLoadMore() {
		loadMoreEnabled = true;
		if (!loadMoreEnabled) {
			footerView.hide();
			footerView.setOnClickListener(null);
		} else {
			loading = false;
			footerView.show();
			footerView.setState(0);
			footerView.setOnClickListener(new GroupClickListener(this));
		}

	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * pullListener is a LoadableCallback, so ActivityMultiRoom must implement it; its onLoad is
	 * called when a pull passes headerHeight.
	 */
	public final void setPullListener(ActivityMultiRoom pullListener) {
		this.pullListener = pullListener;
	}

	public final void setHeaderText(final String str) {
		headerText.setText(str);
	}

	/**
	 * With refreshing cleared, animateBack always closes the header fully.
	 */
	public final void stopRefreshing() {
		if (refreshing) {
			this.refreshing = false;
			animateBack();
		}
	}

	public final void stopLoadingMore() {
		if (loading) {
			loading = false;
			footerView.setState(0);
		}
	}

	@Override
	public void computeScroll() {
		// Each frame copies the Scroller's current y into the header height or footer margin and
		// posts another invalidate, so the animation keeps stepping until the Scroller finishes.
		if (scroller.computeScrollOffset()) {
			// scrollTarget: 0 = header, 1 = footer
			if (scrollTarget == 0)
				headerView.setVisibleHeight(scroller.getCurrY());
			else
				footerView.setBottomMargin(scroller.getCurrY());
			postInvalidate();
			updateScrollListener();
		}
		super.computeScroll();
	}

	@Override
	public void onScroll(AbsListView view, int fv, int vc, int tc) {
		// Any scroll callback switches off autoplay in the adapter, through a static flag shared
		// by every ChatListAdapter.
		ChatListAdapter.autoPlayEnabled = false;
		totalItemCount = tc;

		if (scrollListener != null) {
			scrollListener.onScroll(view, fv, vc, tc);
		}

		visibleEnd = fv + vc;

		// URL gathering and eviction run only while the finger is dragging the list, not during a
		// fling or when idle.
		if (!scrolling)
			return;

		firstVisibleItem = fv;
		ArrayList staleUrls = new ArrayList();
		// The kept window runs from one row above the first visible row to the last visible row,
		// capped at tc - 3. Example: fv 10, vc 5, tc 40 gives rows 9 through 14.
		int readySpotStart = fv + vc - 1;
		int readySpotEnd = readySpotStart > tc - 2 ? tc - 2 - 1
				: readySpotStart;

		int staleIndexStart = fv > 0 ? fv - 1 : fv;

		for (int i = staleIndexStart; i <= readySpotEnd; i++) {
			if (this.adapter != null && i < adapter.getCount()) {
				if (((ItemInfo2) this.adapter.getItem(i)).getLevel() == 5) {
					for (int j = 0; j < ((ItemInfo2) this.adapter.getItem(i))
							.getChildren().size(); j++) {
						staleUrls.add(((ItemDetail) ((ItemInfo2) this.adapter.getItem(i))
								.getChildren().get(j)).getUrl());
					}

				}

				else if (((ItemInfo2) this.adapter.getItem(i)).getLevel() == 8) {

					// Level 8 items keep the share URLs of their level 2 sub-items.
					ArrayList photoInfos = ((ItemInfo2) this.adapter.getItem(i))
							.getSubItems();
					for (int j = 0; j < photoInfos.size(); j++) {
						if (((ItemInfo2) photoInfos.get(j)).getLevel() == 2) {
							staleUrls.add(((ItemInfo2) photoInfos.get(j))
									.getShareUrl());

						}

					}

				}

				else {

					// Same jpg, .mp4 and .cache test as in deleteStaleFiles, so both sides derive
					// the same URL for an item.
					if (((ItemInfo2) this.adapter.getItem(i)).getShareUrl()
							.contains("jpg")
							|| ((ItemInfo2) this.adapter.getItem(i))
									.getShareUrl().contains(".mp4")
							|| ((ItemInfo2) this.adapter.getItem(i))
									.getShareUrl().contains(".cache")) {

						if (((ItemInfo2) this.adapter.getItem(i)).getShareUrl()
								.contains(".cache")) {
							staleUrls.add(((ItemInfo2) this.adapter.getItem(i))
									.getShareUrl());

						} else {

							staleUrls.add(((ItemInfo2) this.adapter.getItem(i))
									.getLabel());
						}
					}

				}
			}

		}

		// Eviction starts only once the first visible row is past 3. With fv 10, vc 5, tc 40 it
		// clears rows 0 to 7 and 17 to 37, skipping any URL kept above.
		if (fv > 3) {

			deleteStaleFiles(0, fv - 2, staleUrls);
			deleteStaleFiles(fv + vc + 2, tc - 2, staleUrls);

		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}

		getAdapter().getCount();

		// 1 is SCROLL_STATE_TOUCH_SCROLL and 0 is SCROLL_STATE_IDLE; a fling (2) leaves scrolling
		// as it was.
		if (scrollState == 1)
			scrolling = true;

		if (scrollState == 0)
			scrolling = false;

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (lastTouchY == -1)
			lastTouchY = ev.getRawY();

		// The action is not masked, so pointer-down, pointer-up and cancel events go to the
		// default branch and are handled like a release.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastTouchY;
			lastTouchY = ev.getRawY();
			// At the top of the list, a downward move or an already open header resizes the
			// header. It grows at 1/1.8 of the finger's travel, so a 90 px move opens it 50 px.
			if (getFirstVisiblePosition() == 0
					&& (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
				// the header grows slower than the finger moves
				headerView.setVisibleHeight((int) (deltaY / 1.8f)
						+ headerView.getVisibleHeight());
				// Passing headerHeight switches the header to state 1 and dropping back switches
				// it to state 0; both are skipped while a refresh runs.
				if (refreshEnabled && !refreshing) {
					if (headerView.getVisibleHeight() > headerHeight) {
						headerView.setState(1);
					} else {
						headerView.setState(0);
					}
				}
				// Keeps the first row pinned while the header is being stretched.
				setSelection(0);
				updateScrollListener();
				break;
			}
			if (getLastVisiblePosition() == totalItemCount - 1
					&& footerView.getBottomMargin() <= 0) {
			}
			break;

		case MotionEvent.ACTION_UP:
		default:

			lastTouchY = -1f;
			// Releasing at the top with the header past headerHeight starts a refresh, state 2 and
			// onLoad, then animateBack settles the header.
			if (getFirstVisiblePosition() == 0) {
				if (refreshEnabled
						&& headerView.getVisibleHeight() > headerHeight) {
					refreshing = true;
					headerView.setState(2);

					if (pullListener != null)
						pullListener.onLoad();

				}
				animateBack();

			} else if (getLastVisiblePosition() == totalItemCount - 1) {

				// A footer pulled more than 50 px starts loading more; in every case a positive
				// margin animates back to 0 over 400 ms.
				if (loadMoreEnabled
						&& footerView.getBottomMargin() > 50) {
					startLoadMore();
				}

				int bMargin = footerView.getBottomMargin();

				if (bMargin > 0) {

					scrollTarget = 1;
					scroller.startScroll(0, bMargin, 0, -bMargin, 400);
					invalidate();
				}
			}
			break;
		}

		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added once and before super.setAdapter.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView);
		}
		// Any adapter that is not a ChatListAdapter throws ClassCastException here.
		this.adapter = (ChatListAdapter) adapter;
		super.setAdapter(this.adapter);

	}

	/**
	 * Stores the listener for forwarding instead of replacing this list as the ListView's scroll
	 * listener.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		this.scrollListener = l;

	}

}
