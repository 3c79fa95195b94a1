/*
 * Callback interface with a single onLoad method for implementers to supply.
 */
package com.torvatix.android.centrer.views;

public interface LoadableCallback {
	void onLoad();
}
