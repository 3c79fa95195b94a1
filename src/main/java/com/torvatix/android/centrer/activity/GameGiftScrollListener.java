/*
 * While the user scrolls, stops flipping on claimable gift rows that are off screen.
 */
package com.torvatix.android.centrer.activity;

import android.widget.AbsListView;

import com.torvatix.android.centrer.model.GameGift;

final class GameGiftScrollListener implements AbsListView.OnScrollListener {

	final GameGiftActivity activity;

	GameGiftScrollListener(GameGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (this.activity.loading) {
			// With firstVisibleItem 3 and visibleItemCount 4, visibleLast is 6, so rows 0–2 and
			// rows 7 onward are checked. The indices assume giftList matches the adapter's
			// positions.
			int visibleLast = firstVisibleItem + visibleItemCount - 1;
			for (int i = 0; i < firstVisibleItem; i++) {
				if (((GameGift) this.activity.giftList.get(i)).isCanGet())
					this.activity.giftAdapter.stopFlipping(i);
			}
			for (int i = visibleLast + 1; i < this.activity.giftList.size(); i++) {
				if (((GameGift) this.activity.giftList.get(i)).isCanGet())
					this.activity.giftAdapter.stopFlipping(i);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// State 1 is touch scroll and state 0 is idle. A fling (state 2) leaves the flag as it
		// was.
		if (scrollState == 1) {
			this.activity.loading = true;
		}
		if (scrollState == 0) {
			this.activity.loading = false;
		}

	}
}
