/*
 * Drives the user detail screen from messages posted by its own worker tasks. Code 1 fills the
 * profile header from userInfo and starts two threads: one checks the friend relation and one
 * loads the first message page. Codes 100 to 104 merge loaded pages into feedList and manage the
 * loading footer. Codes 105 to 107 choose which bottom layout shows.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torvatix.android.centrer.adapter.MessageListAdapter2;
import com.torvatix.android.centrer.image.LegacyImageLoader;

final class PersonalInfoHandler extends Handler {

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// With no userInfo, the chat and add tabs are hidden and neither loading thread
			// starts.
			if (this.activity.userInfo != null) {
				this.activity.titleBarText.setText(this.activity.userInfo
						.getNickname());
				// A nickname that is null, empty or the literal text "null" counts as missing and
				// shows "暂无昵称". The account name fills the next field in both branches.
				if ((this.activity.userInfo.getNickname() == null)
						|| (this.activity.userInfo.getNickname().equals(""))
						|| (this.activity.userInfo.getNickname().equals("null"))) {
					this.activity.postCountText.setText("暂无昵称");
					this.activity.followCountText.setText(this.activity.userInfo
							.getName());
				} else {
					this.activity.postCountText.setText(this.activity.userInfo
							.getNickname());
					this.activity.followCountText.setText(this.activity.userInfo
							.getName());
				}
				// The area follows the same missing-value rule and falls back to "中国".
				if ((this.activity.userInfo.getArea() == null)
						|| (this.activity.userInfo.getArea().equals(""))
						|| (this.activity.userInfo.getArea().equals("null")))
					this.activity.fansCountText.setText("中国");
				else
					this.activity.fansCountText.setText(this.activity.userInfo
							.getArea());
				this.activity.lastImageUrl = this.activity.userInfo
						.getImageUrl();
				// An empty image URL skips the avatar load. lastImageUrl must not be null here, or
				// equals throws.
				if (!this.activity.lastImageUrl.equals("")) {
					this.activity.avatarImage
							.setTag(this.activity.lastImageUrl);
					String imageUrl = this.activity.lastImageUrl;
					LegacyImageLoader.display(
							this.activity.avatarImage,
							1,
							this.activity.context, 0);
					LegacyImageLoader.refreshPending();
				}
				try {
					// PersonalInfoLoader2 runs the friend relation check, while FriendListLoader
					// fetches into pendingList and answers with 100 or 101.
					new Thread(new PersonalInfoLoader2(this)).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
				new Thread(new FriendListLoader(this)).start();
			} else {
				this.activity.chatTabLayout.setVisibility(View.GONE);
				this.activity.addTabLayout.setVisibility(View.GONE);
			}
			break;
		case 100:
			// A non-null page rebuilds the adapter over the whole feedList and hides the footer.
			// With a null page, the existing messageAdapter is only notified, so it must already
			// be set.
			if (this.activity.pendingList != null) {
				this.activity.feedList.addAll(this.activity.pendingList);
				this.activity.messageAdapter = new MessageListAdapter2(
						this.activity, this.activity.feedList,
						this.activity.handler, this.activity.listView);
				this.activity.listView
						.setAdapter(this.activity.messageAdapter);
				this.activity.footerProgressLayout.setVisibility(View.GONE);
			}
			this.activity.messageAdapter.notifyDataSetChanged();
			break;
		case 101:
			this.activity.footerProgressLayout.setVisibility(View.GONE);
			break;
		case 102:
			// Code 102 shows the end-of-data text, then hides the footer a second later by posting
			// 101.
			this.activity.footerLoadingText.setText("没有更多数据");
			this.activity.handler.sendEmptyMessageDelayed(101, 1000L);
			break;
		case 103:
			// Code 103 is FriendPageLoadTask's success case. It appends dataList to the list the
			// adapter already holds, without rebuilding the adapter.
			this.activity.feedList.addAll(this.activity.dataList);
			this.activity.messageAdapter.notifyDataSetChanged();
			break;
		case 104:
			// Appends pendingList and notifies the adapter.
			this.activity.feedList.addAll(this.activity.pendingList);
			this.activity.messageAdapter.notifyDataSetChanged();
			break;
		case 105:
			this.activity.chatTabLayout.setVisibility(View.VISIBLE);
			this.activity.addTabLayout.setVisibility(View.GONE);
			// Codes 105 to 107 each leave at most one of the three layouts visible, and 107 also
			// hides the bottom bar.
			this.activity.infoTabLayout.setVisibility(View.GONE);
			break;
		case 106:
			this.activity.chatTabLayout.setVisibility(View.GONE);
			this.activity.addTabLayout.setVisibility(View.VISIBLE);
			this.activity.infoTabLayout.setVisibility(View.GONE);
			break;
		case 107:
			this.activity.chatTabLayout.setVisibility(View.GONE);
			this.activity.addTabLayout.setVisibility(View.GONE);
			this.activity.infoTabLayout.setVisibility(View.GONE);
			this.activity.bottomBar.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// super.handleMessage runs last for every code, including unknown ones.
		super.handleMessage(message);
	}

	PersonalInfoHandler(PersonalInformationDetailActivity activity) {
		this.activity = activity;
	}

	final PersonalInformationDetailActivity activity;
}
