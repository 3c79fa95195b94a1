/*
 * Callback pair with one method for a refresh request and one for loading more.
 */
package com.torvatix.android.centrer.views;

public interface LoadCallback {
	void onRefresh();

	void onLoadMore();
}
