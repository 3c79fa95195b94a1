package com.torvatix.android.centrer.activity;

/**
 * Wraps loadGameDetail for one activity so the load can be handed to a thread or handler as a
 * Runnable.
 */
final class DetailLoadRunnable implements Runnable {
		final GameInformationDetailActivity activity;

		DetailLoadRunnable(final GameInformationDetailActivity gameInformationDetail) {
			this.activity = gameInformationDetail;
		}

		public final void run() {
			GameInformationDetailActivity.loadGameDetail(this.activity);
		}
	}
