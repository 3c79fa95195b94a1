/*
 * A list with a pull-to-refresh header that also carries a gallery, a tap-to-load footer, and
 * bitmap-cache trimming while the user scrolls. onTouchEvent resizes the header while the list is
 * pulled at its top. On release it either starts a refresh through the LoadCallback or animates
 * the header back. computeScroll runs those animations through the shared Scroller, and
 * scrollTarget chooses whether the header or the footer moves. onScroll records the visible range
 * and, during a touch scroll, evicts cached bitmaps of rows far from view, while
 * onScrollStateChanged reports that range to the ScrollPositionCallback.
 */
package com.torvatix.android.centrer.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.MessageAdapter;
import com.torvatix.android.centrer.adapter.NewsListAdapter;
import com.torvatix.android.centrer.loader.BitmapCache;
import com.torvatix.android.centrer.model.ItemDetail;
import com.torvatix.android.centrer.model.ItemInfo2;

import java.util.ArrayList;

public class NewsXListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * -1 means no touch position is recorded yet. Every event other than down or move resets it.
	 */
	private float mLastY = -1;
	private ScrollPositionCallback loadListener;
	private LoadCallback refreshListener;
	private OnScrollListener scrollListener;

	// -- header view 头部视图
	private NewsXListViewHeader header;
	private boolean refreshEnabled = true;
	private boolean refreshing = false;
	RelativeLayout headerContainer;
	private TextView headerText;

	
	private NewsListAdapter adapter;

	// -- footer view 滚动底部自动刷新视图
	private NewsXListViewFooter footer;
	private boolean loadMoreEnabled;
	private boolean loadingMore;
	private boolean footerAdded = false;
	private Scroller scroller;
	/**
	 * 0 sends Scroller values to the header's visible height; any other value sends them to the
	 * footer's bottom margin.
	 */
	private int scrollTarget;
	/**
	 * pullOffset is the header height read after the first layout. pullThreshold equals it, so
	 * release-to-refresh needs a visible height above twice the header height.
	 */
	int pullOffset;
	int pullThreshold;
	private boolean isTouching;
	private int firstVisible;
	private int visibleEnd;
	/**
	 * True from a touch scroll until the list goes idle. Only then does onScroll collect paths and
	 * evict bitmaps.
	 */
	private boolean listScrolling;
	private int scrollState;
	LinearLayout galleryLayout;
	private Gallery gallery;
	/**
	 * totalCount keeps the raw item count, header and footer included. firstIndex and lastIndex
	 * are the adjusted range that is reported to loadListener.
	 */
	private int totalCount;
	private int lastIndex;
	private int firstIndex;
	private Handler handler;
	// 释放范围内不在使用列表中的图片缓存
	private void deleteUnusedFiles(int start, int end, ArrayList usingItems) {
		int j;
		for (int i = start; i < end; i++) {
			boolean isUnused = true;
			if (i < adapter.getCount()) {
				if (((ItemInfo2) adapter.getItem(i)).getLevel() == 5) {
					for (int z = 0; z < ((ItemInfo2) adapter.getItem(i)).getChildren().size(); z++) {
						String imagePath = ((ItemDetail) ((ItemInfo2) adapter.getItem(i)).getChildren()
								.get(z)).getUrl();
						isUnused = true;
						for (j = 0; j < usingItems.size(); j++) {
							if ((imagePath).equals(usingItems.get(j)))
								isUnused = false;
						}
						if (isUnused) {
							BitmapCache.evictBitmap(imagePath);
						}
					}

				} else if ((((ItemInfo2) adapter.getItem(i)).getShareUrl()).contains("jpg")|| (((ItemInfo2) adapter.getItem(i)).getShareUrl()).contains("")|| (((ItemInfo2) adapter.getItem(i)).getShareUrl()).contains(".cache")) {
					// 文件名字不存在时，直接需要循环吧，不能使用contains

					if ((((ItemInfo2) adapter.getItem(i)).getShareUrl()).contains(".cache")) {
						String imagePath = ((ItemInfo2) adapter.getItem(i)).getShareUrl();
						for (j = 0; j < usingItems.size(); j++) {
							if ((imagePath).equals(usingItems.get(j)))
								isUnused = false;
						}
						if (isUnused) {
							BitmapCache.evictBitmap(imagePath);
						}

					} else {
						String imagePath = ((ItemInfo2) adapter.getItem(i)).getLabel();
						for (j = 0; j < usingItems.size(); j++) {
							if (usingItems.get(j).equals(imagePath))
								isUnused = false;
						}
						if (isUnused) {
							BitmapCache.evictBitmap(imagePath);
						}
					}

				}
			}
		}
	}
	public NewsXListView(Context context) {
		super(context);
		initViews(context);
	}

	public NewsXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public NewsXListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	private void initViews(Context context) {
		// The decelerate interpolator makes the header and footer snap-back animations slow down
		// as they finish.
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Registers with the superclass directly, because the overridden setOnScrollListener only
		// stores an outside listener. onScroll and onScrollStateChanged then forward events to
		// that listener.
		super.setOnScrollListener(this);
		header = new NewsXListViewHeader(context);
		// The headerContainer field holds the header's inner layout. The local FrameLayout below
		// shadows it and wraps the header and the gallery together as the list's single header
		// view.
		headerContainer = (RelativeLayout)header.findViewById(R.id.xlistview_header);
		headerText=(TextView)header.findViewById(R.id.xlistview_header_text);
		FrameLayout headerContainer = new FrameLayout(context);
		headerContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		headerContainer.addView( header);
		
		LayoutInflater inflater=LayoutInflater.from(context);
		galleryLayout=(LinearLayout) inflater.inflate(R.layout.item_gallerylayout, null);
		headerContainer.addView( galleryLayout);
		gallery=(Gallery) galleryLayout.findViewById(R.id.gallery);
		this.addHeaderView(headerContainer);
		footer = new NewsXListViewFooter(context);
		// init header height
		
		header.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						// Below API 16 only the older removeGlobalOnLayoutListener exists, so the
						// SDK check picks the removal method.
						if (Build.VERSION.SDK_INT < 16){//如果版本小于android4.1
							NewsXListView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							
						}else{//取消全局变量侦听
							NewsXListView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						}
						// Heights are 0 before layout, which is why pullOffset is read here once
						// the header has been laid out.
						pullOffset = header.getHeight();
						pullThreshold = pullOffset * 1;
					}

				});
		galleryLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@SuppressLint("NewApi")
					@Override
					public void onGlobalLayout() {
						if (Build.VERSION.SDK_INT < 16){//如果版本小于android4.1
							
							
							galleryLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						}else{//取消全局变量侦听
							
							galleryLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						}

					}

				});
		
	}

	private void dispatchScroll() {
		if (scrollListener instanceof ScrollListener) {
			OnScrollListener listener = scrollListener;
		}
	}

	/**
	 * Starts a 400 ms Scroller animation of the header from its visible height down to 0. While a
	 * refresh runs and the header is pulled past pullOffset + pullThreshold, the target is that
	 * height instead. Nothing happens when the header is already hidden, or when it is refreshing
	 * within that height. For example, pullOffset 100, refreshing, visible 260 animates by -60 to
	 * 200.
	 */
	private void animateHeaderBack() {
		int visibleHeight = header.getVisibleHeight();
		if (visibleHeight == 0 ||
				(refreshing && visibleHeight <= pullOffset + pullThreshold)) {
			return;
		}
		int finalHeight = 0;
		if (refreshing && visibleHeight > pullOffset + pullThreshold) {
			finalHeight = pullOffset + pullThreshold;
		}
		scrollTarget = 0;
		scroller.startScroll(0, visibleHeight, 0, finalHeight - visibleHeight, 400);
		invalidate();
	}
	/**
	 * Marks loading, shows the footer spinner (state 2) and calls onLoadMore. finishLoadMore
	 * clears the flag and returns the footer to state 0.
	 */
	final void startLoadMore() {
		loadingMore = true;
		footer.setState(2);
		if (refreshListener != null) {
			refreshListener.onLoadMore();
		}
	}
	public final Gallery getGallery(){return gallery;}
	public final void setHandler(Handler handler){this.handler=handler;}
	public final void setRefreshListener(LoadCallback callback) {
		this.refreshListener = callback;
	}
	public final void setLoadListener(ScrollPositionCallback callback) {
		this.loadListener = callback;
	}
	public final void setHeaderText(String text){headerText.setText(text);}
	/**
	 * Turns load-more on, clears the loading flag, shows the footer's content in its normal state,
	 * and routes footer taps through ReloadClickListener.
	 */
	public final void enableLoadMore() {
		loadMoreEnabled = true;
		if (loadMoreEnabled != true) {
			footer.hideContent();
			footer.setOnClickListener(null);
		} else {
			loadingMore = false;
			footer.showContent();
			footer.setState(0);
			footer.setOnClickListener(new ReloadClickListener(this));
		}
	}

	public final void stopRefresh() {
		if (refreshing == true) {
			// The flag is cleared before animateHeaderBack, so the header collapses fully instead
			// of holding at the refresh height.
			refreshing = false;
			animateHeaderBack();
		}
	}

	/**
	 * Called during drawing. While the Scroller runs, each step writes the current value into the
	 * header or the footer according to scrollTarget and posts another invalidate, which keeps the
	 * animation going until it finishes.
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollTarget == 0) {
				header.setVisibleHeight(scroller.getCurrY());
			} else {
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			dispatchScroll();
		}

		super.computeScroll();
	}

	public final void finishLoadMore() {
		if (loadingMore == true) {
			loadingMore = false;
			footer.setState(0);
		}
	}

	public final NewsXListViewFooter getFooter() {
		return footer;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		totalCount = totalItemCount;
		// totalCount keeps the raw count. The local total drops two positions, matching the one
		// header view and one footer view this list adds.
		totalItemCount -= 2;
		// firstIndex steps back one position and is clamped at 0, and lastIndex is clamped to the
		// last data index. For example, first 3, visible 5 and raw total 20 give firstIndex 2, a
		// reduced total of 18 and lastIndex 8.
		firstIndex = firstVisibleItem - 1;
		if (firstIndex < 0) {
			firstIndex = 0;
		}
		lastIndex = firstVisibleItem + visibleItemCount;
		if (lastIndex >= totalItemCount) {
			lastIndex = totalItemCount - 1;
		}
		// Every scroll callback switches off MessageAdapter.autoPlay.
		MessageAdapter.autoPlay=false;
		if (scrollListener != null) {
			// The outside listener receives the reduced total, not the raw one.
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		visibleEnd = firstVisibleItem + visibleItemCount;
		
		ArrayList usingItems = new ArrayList();
		if(listScrolling){
		firstVisible = firstVisibleItem;
		// The collected range runs from one row before the first visible row to the last visible
		// row. It is capped at reduced total minus 3, so a raw total of 20 caps endindex at 15.
		int endindex = (firstVisibleItem + visibleItemCount) - 1;
		if (endindex > (totalItemCount - 2))
			endindex = (totalItemCount - 2) - 1;
		int startindex = 0;
		if (firstVisibleItem > 0)
			startindex = firstVisibleItem - 1;
		for (int i = startindex; i <= endindex; i++) {
			
			if (adapter == null || i >= adapter.getCount())
				continue;
			// 记录可见范围内仍在使用的图片路径
			if (((ItemInfo2) adapter.getItem(i)).getLevel() == 5) {
				for (int j = 0; j < ((ItemInfo2) adapter.getItem(i)).getChildren().size(); j++) {

					String imageUrl = ((ItemDetail) ((ItemInfo2) adapter
							.getItem(i)).getChildren().get(j)).getUrl();
					usingItems.add(imageUrl);
				}
				
			} else if (((ItemInfo2) adapter.getItem(i)).getLevel() == 8) {
				ArrayList<ItemInfo2> list=((ItemInfo2) adapter.getItem(i)).getSubItems();
				for (int j = 0; j < list.size(); j++) {

					if (list.get(j).getLevel() == 2) {
						String imagePath2 = list.get(j).getShareUrl();
						usingItems.add(imagePath2);
					}
				}
			} else if ((((ItemInfo2) adapter.getItem(i)).getShareUrl()).contains("jpg")|| (((ItemInfo2) adapter.getItem(i)).getShareUrl()).contains("")|| (((ItemInfo2) adapter.getItem(i)).getShareUrl()).contains(".cache")) {
				String imagePath = ((ItemInfo2) adapter.getItem(i)).getShareUrl();
				if ((((ItemInfo2) adapter.getItem(i)).getShareUrl()).contains(".cache")) {
					usingItems.add(imagePath);
				} else {
					imagePath = ((ItemInfo2) adapter.getItem(i)).getLabel();
					usingItems.add(imagePath);

				}
			}
		}
		// Eviction starts only past the fourth position. It covers rows from 0 up to two before
		// the first visible row, and from two past the last visible row up to reduced total minus
		// 2. For example, first 10, visible 6 and raw total 50 evict [0,8) and [18,46).
		if (firstVisibleItem > 3) {
			deleteUnusedFiles(0, (firstVisibleItem - 2), usingItems);
			deleteUnusedFiles((firstVisibleItem + visibleItemCount+2), (totalItemCount-2), usingItems);
		}
	}
	}

	/**
	 * listScrolling is set on a touch scroll and cleared on idle. A fling or a touch scroll
	 * reports mode 0 with the range from the latest onScroll. Idle with no finger down reports
	 * mode 1.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		
		Log.d("", "77:"+this.scrollState);
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
		this.getAdapter().getCount();
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			listScrolling =true;

		}
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			listScrolling =false;

		}
		
		//fling滚动时
		if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
			if (loadListener != null) {
				loadListener.onScrollPositionChanged(0,
						firstIndex, lastIndex);
			}
		} 
		//手指接触滚动
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL)
		{
			if (loadListener != null) {
				
				loadListener.onScrollPositionChanged(0, firstIndex, lastIndex);
			}
		}
		//滚动结束
		if ((scrollState == OnScrollListener.SCROLL_STATE_IDLE)&&(!isTouching)) {
			if (loadListener != null) {
				loadListener.onScrollPositionChanged(
						1, firstIndex, lastIndex);
			}
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The first event after a reset seeds mLastY, so the first delta is zero.
		if (mLastY == -1) {
			mLastY = event.getRawY();
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isTouching = true;
			mLastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			isTouching = true;
			float deltaY = event.getRawY() - mLastY;
			mLastY = event.getRawY();
			int[] location = new int[2];
			// location[1] is the gallery's top in window coordinates. Moves whose raw Y lies above
			// that top plus pullOffset are consumed here and never reach the list.
			galleryLayout.getLocationInWindow(location);
			int galleryHeight = location[1];
			if (event.getRawY() < galleryHeight + pullOffset) {
				return true;
			}
			// The pull applies only at the top of the list, and only when the header is already
			// past pullOffset or the finger is moving down. The delta is divided by 1.8 for
			// resistance and added to the larger of the header height and the gallery height. For
			// example, delta 36, header 100 and gallery 150 give 20 + 150 = 170.
			if (getFirstVisiblePosition()== 0 && (header.getVisibleHeight() > pullOffset || deltaY > 0)) {

				float moveDelatY = deltaY;
				float rate = 1.8f;
				moveDelatY = moveDelatY / rate;
				int intPart = (int) moveDelatY + Math.max(header.getVisibleHeight(), galleryLayout.getHeight());
				header.setVisibleHeight(intPart);
				// Sets state 1 (release to refresh) past pullOffset + pullThreshold, and state 0
				// otherwise. The state is left unchanged while a refresh is running.
				if (refreshEnabled && refreshing == false) {
					if (header.getVisibleHeight() > pullOffset + pullThreshold) {
						header.setState(1);
					} else {
						header.setState(0);
					}
				}
				// Keeps the list pinned at its top while the header grows.
				NewsXListView.this.setSelection(0);
				dispatchScroll();
			} else if (getLastVisiblePosition() == totalCount - 1 && footer.getBottomMargin() <= 0) {
			}

			break;
		// Handles up, cancel and any other action. At the top, a release past the threshold starts
		// the refresh before animateHeaderBack runs, so the header holds at the refresh height. At
		// the bottom, a footer margin above 50 starts load-more, and any positive margin animates
		// back to 0 with scrollTarget 1.
		default:
			isTouching = false;
			mLastY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				if (refreshEnabled && header.getVisibleHeight() > pullOffset + pullThreshold) {
					refreshing = true;
					header.setState(2);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				}
				animateHeaderBack();
			} else if (getLastVisiblePosition() == totalCount - 1) {
				if (loadMoreEnabled && footer.getBottomMargin() > 50) {
					startLoadMore();
				}
				int bottomMargin = footer.getBottomMargin();
				if (bottomMargin > 0) {
					scrollTarget = 1;
					scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
					invalidate();
				}

			}
			break;
		}

		return super.onTouchEvent(event);
	}

	/**
	 * The footer is added once, before super.setAdapter, because ListView expects footer views to
	 * be added before the adapter is set. The cast throws for any adapter that is not a
	 * NewsListAdapter.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		if (footerAdded == false) {
			footerAdded = true;
			this.addFooterView(footer);
		}
		this.adapter=(NewsListAdapter) adapter;
		super.setAdapter(this.adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// Only stores the listener. This view stays registered as the real scroll listener and
		// forwards events to it.
		scrollListener = listener;
	}

	
}
