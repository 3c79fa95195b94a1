/*
 * Calls queryPropertyTotal on the GouMaiJiFen activity, on whichever thread runs this Runnable.
 */
package com.torvatix.android.centrer.activity;

final class DelayedLoadRunnable implements Runnable {
	
	final GouMaiJiFen activity;
	
	DelayedLoadRunnable(GouMaiJiFen gouMaiJiFen){
		this.activity = gouMaiJiFen;
	}
	
	@Override
	public void run() {
		activity.queryPropertyTotal();
	}
}
