/*
 * Applies the results of the vote screen's background tasks on the handler's thread. It handles 0
 * from VoteLoadTask, 1 from VoteListTask and 2 from VoteSubmitTask.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torvatix.android.centrer.adapter.CheckableListAdapter;
import com.torvatix.android.centrer.image.LegacyImageLoader;

final class VoteHandler extends Handler {
	final VoteActivity activity;

	VoteHandler(VoteActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
			case 0:
				if (this.activity.adInfo != null) {
					// Tags the ImageView with the picture URL before LegacyImageLoader.display is
					// called, then asks the loader to process pending requests.
					this.activity.imageView.setTag(this.activity.adInfo.getPicUrl());
					this.activity.adInfo.getPicUrl();
					LegacyImageLoader.display(this.activity.imageView, 0, this.activity, 1);
					LegacyImageLoader.refreshPending();
				}
				break;
			case 1:
				// A null or empty list hides the list, shows an empty text, and disables submit.
				if ((this.activity.voteItems != null) && (this.activity.voteItems.size() != 0)) {
					this.activity.adapter = new CheckableListAdapter(this.activity.context, this.activity.voteItems);
					if (this.activity.adapter != null)
						this.activity.listView.setAdapter(this.activity.adapter);
				}else {
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.emptyView.setText("暂无记录");
					activity.listView.setVisibility(View.GONE);
					activity.submitButton.setEnabled(false);
				}
				break;
			case 2:
				Toast.makeText(this.activity.getApplicationContext(), "投票成功", 1000).show();
				// When app height is 0, opens Home first. The vote screen closes in either case.
				if (this.activity.app.getHeight() == 0) {
					Intent intent = new Intent(this.activity.getApplicationContext(), Home.class);
					this.activity.startActivity(intent);
				}
				this.activity.finish();
			// Case 2 falls into case 3 and leaves the switch. Every message then passes to the
			// base handler.
			case 3:
				break;
		}
		super.handleMessage(message);
	}
}
