package com.torvatix.android.centrer.adapter;

import com.torvatix.android.centrer.views.ScrollPositionCallback;

/**
 * Drives the adapter's image loader from scroll events.
 */
final class ScrollCallbackListener implements ScrollPositionCallback {
	final NewsListAdapter adapter;

	ScrollCallbackListener(NewsListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onScrollPositionChanged(int state, int firstPosition, int visibleItemCount) {
		// State 0 pauses the loader. State 1 sets the visible window and then wakes the waiting loads. Other
		// states are ignored.
		switch(state) {
		case 0:
			adapter.imageLoader.pause();
			break;
		case 1:
			adapter.imageLoader.setPriorityRange(firstPosition, visibleItemCount);
			adapter.imageLoader.wakeWaiters();
			break;
		}
	}
	
}
