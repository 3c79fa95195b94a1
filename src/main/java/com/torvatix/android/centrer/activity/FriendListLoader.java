/*
 * Loads one page of forum messages into the detail activity's pendingList and reports through the
 * activity's handler. It posts 100 when the page has items, and 101 when the page is null or empty
 * or the fetch throws.
 */
package com.torvatix.android.centrer.activity;

final class FriendListLoader implements Runnable {

	@Override
	public final void run() {
		try {
			this.handler.activity.pendingList = this.handler.activity
					.fetchForumMessages(this.handler.activity.pageNumber);
			if ((this.handler.activity.pendingList == null)
					|| (this.handler.activity.pendingList.size() <= 0)) {
				this.handler.activity.handler.sendEmptyMessage(101);
			} else {
				this.handler.activity.handler.sendEmptyMessage(100);
				PersonalInformationDetailActivity detailActivity = this.handler.activity;
				// The page number advances only after a non-empty page, so an empty or failed page
				// is requested again on the next load.
				detailActivity.pageNumber = (1 + detailActivity.pageNumber);
			}
			return;
		} catch (Exception e) {
			this.handler.activity.handler.sendEmptyMessage(101);
			e.printStackTrace();
		}
	}

	FriendListLoader(PersonalInfoHandler handler) {
		this.handler = handler;
	}

	private final PersonalInfoHandler handler;
}
