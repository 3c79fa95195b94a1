/*
 * AsyncTask that fetches the next page of forum messages into the activity's dataList. A non-empty
 * page advances pageNumber and posts 103. A null or empty page posts 102 after one second. An
 * exception is swallowed and posts nothing.
 */
package com.torvatix.android.centrer.activity;

import android.os.AsyncTask;

import java.util.ArrayList;

final class FriendPageLoadTask extends AsyncTask {

	@Override
	protected final Object doInBackground(Object[] params) {
		return loadNextPage();
	}

	private Void loadNextPage() {

		try {
			this.activity.dataList = new ArrayList();
			this.activity.dataList = this.activity
					.fetchForumMessages(this.activity.pageNumber);
			if ((this.activity.dataList == null)
					|| (this.activity.dataList.size() <= 0)) {
				this.activity.handler.sendEmptyMessageDelayed(102, 1000L);
			} else {
				this.activity.pageNumber = (1 + this.activity.pageNumber);
				this.activity.handler.sendEmptyMessage(103);
			}
			return null;
		} catch (Exception e) {
		}

		return null;
	}

	FriendPageLoadTask(PersonalInformationDetailActivity activity) {
		this.activity = activity;
	}

	final PersonalInformationDetailActivity activity;
}
