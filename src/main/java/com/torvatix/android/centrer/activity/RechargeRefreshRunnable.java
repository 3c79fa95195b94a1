/*
 * Runnable that refreshes the account first and then the property total on GouMaiJiFen.
 */
package com.torvatix.android.centrer.activity;

final class RechargeRefreshRunnable implements Runnable {
	final GouMaiJiFen activity;
	RechargeRefreshRunnable(GouMaiJiFen gouMaiJiFen){
		this.activity = gouMaiJiFen;
	}
	@Override
	public void run() {
		activity.refreshAccount();
		activity.refreshPropertyTotal();
	}
}
