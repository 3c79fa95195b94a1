package com.torvatix.android.centrer.adapter;

import com.torvatix.android.centrer.views.ScrollPositionCallback;

/**
 * Drives the adapter's image loader from scroll events.
 */
final class ScrollCallbackListener implements ScrollPositionCallback {
	final ImageListAdapter adapter;

	ScrollCallbackListener(ImageListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onScrollPositionChanged(int state, int firstPosition, int visibleItemCount) {
		// State 0 resets the loader. State 1 sets the visible window and then loads it. Other
		// states are ignored.
		switch(state) {
		case 0:
			adapter.imageLoader.reset();
			break;
		case 1:
			adapter.imageLoader.setRange(firstPosition, visibleItemCount);
			adapter.imageLoader.loadRange();
			break;
		}
	}
	
}
