/*
 * Turns a tap on a promo gallery item into navigation. It picks the LeaveMessageAd behind the
 * tapped slot and derives a short file name from its picture URL. A signed-out user gets a stats
 * task and is sent to LoginActivity. Otherwise a download task and a stats task are queued and the
 * screen matching the ad's type opens. Every lookup reads activity.promoMessages with the position
 * wrapped by the list size, so that shared list must be non-empty before taps arrive.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.model.LeaveMessageAd;
import com.torvatix.android.centrer.util.DownloadTask;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;

/**
 * Handles clicks on the ad gallery and routes the user to the appropriate
 * destination based on promo type.
 */
final class ChatItemClickListener implements AdapterView.OnItemClickListener {
	final CCTVChatActivity activity;

	ChatItemClickListener(final CCTVChatActivity cctvChatActivity) {
		super();
		activity = cctvChatActivity;
	}

	/**
	 * The position is wrapped with position % promoMessages.size(), so a slot past the list end
	 * still maps to an ad: with 3 ads, position 7 selects index 1.
	 */
	public final void onItemClick(final AdapterView adapterView, final View view, int position, final long l) {
		String adFileName = "";
		try {
			// The name is the picture URL between the last '/' and the last '.', with the slash
			// dropped: "img/ad12.png" gives "/ad12" and then "ad12". If either mark is missing or
			// they are out of order, substring throws, the catch prints it, and the name stays
			// empty.
			adFileName = ((LeaveMessageAd) activity.promoMessages.get(position % activity.promoMessages.size())).getPicUrl()
					.substring(((LeaveMessageAd) activity.promoMessages.get(position % activity.promoMessages.size())).getPicUrl().lastIndexOf('/'),
							((LeaveMessageAd) activity.promoMessages.get(position % activity.promoMessages.size())).getPicUrl().lastIndexOf('.'))
					.replace("/", "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// An empty userId means nobody is signed in: the tap is recorded in AppConfig.statsTag and
		// as a 6001_ operation, then LoginActivity opens and no ad action runs.
		if (AppConfig.userId.equals("")) {
			AppConfig.statsTag = "LeaveMessageActivity_" + activity.programId + "_"
				+ adFileName;
			ThreadPools.execute(new UserOperationTask(activity, "6001_"
					+ AppConfig.statsTag));

			Intent i = new Intent();
			i.setClass(activity.getApplicationContext(), LoginActivity.class);

			activity.startActivity(i);
		} else {
			Intent i = new Intent();
			if (activity.promoMessages != null) {
				// Both tasks are queued before the switch, so they run whichever branch follows,
				// including types that navigate nowhere.
				ThreadPools.execute(new DownloadTask(((LeaveMessageAd) activity.promoMessages.get(
						position % activity.promoMessages.size())).getPicUrl(), activity, true));

				ThreadPools.execute(new UserOperationTask(
						activity, "2002_" + activity.programId
						+ "_" + adFileName));

				// Cases 1, 2 and 101 start their screen and return; cases 6, 103, 4 and 5 break
				// out and share the startActivity call after the switch.
				switch (((LeaveMessageAd) activity.promoMessages.get(position % activity.promoMessages.size())).getType()) {
				case 1:
					i.setClass(activity.getApplicationContext(), CCTVChatActivity.class);
					// A title that is present and neither empty nor "0" is passed as the program
					// id; otherwise the current programId is reused. The same rule repeats for
					// types 2, 101 and 103.
					if (((LeaveMessageAd) activity.promoMessages.get(position % activity.promoMessages.size())).getTitle() != null
							&& !((LeaveMessageAd) activity.promoMessages.get(position % activity.promoMessages.size()))
									.getTitle().equals("")
							&& !((LeaveMessageAd) activity.promoMessages.get(position % activity.promoMessages.size()))
									.getTitle().equals("0")) {
						i.putExtra("programid", ((LeaveMessageAd) activity.promoMessages.get(position % activity.promoMessages.size()))
								.getTitle());
					} else {
						i.putExtra("programid", activity.programId);
					}
					activity.startActivity(i);
					return;
				case 6:
					i.setClass(activity.getApplicationContext(), WebViewDiaoyongJS.class);
					// Appending "" makes the link a String, so a null link becomes the text
					// "null".
					i.putExtra("url", ((LeaveMessageAd) activity.promoMessages.get(
							position % activity.promoMessages.size())).getLink()
							+ "");
					i.putExtra("flag", 0);
					break;
				case 2:
					i.setClass(activity.getApplicationContext(), VoteActivity.class);
					if (((LeaveMessageAd) activity.promoMessages.get(position % activity.promoMessages.size())).getTitle() != null
							&& !((LeaveMessageAd) activity.promoMessages.get(position % activity.promoMessages.size()))
									.getTitle().equals("")
							&& !((LeaveMessageAd) activity.promoMessages.get(position % activity.promoMessages.size()))
									.getTitle().equals("0")) {
						i.putExtra("programid", ((LeaveMessageAd) activity.promoMessages.get(position % activity.promoMessages.size()))
								.getTitle());
					} else {
						i.putExtra("programid", activity.programId);
					}
					activity.startActivity(i);
					return;
				case 101:
					i.setClass(activity.getApplicationContext(), MainActivity.class);
					if (((LeaveMessageAd) activity.promoMessages.get(position % activity.promoMessages.size())).getTitle() != null
							&& !((LeaveMessageAd) activity.promoMessages.get(position % activity.promoMessages.size()))
									.getTitle().equals("")
							&& !((LeaveMessageAd) activity.promoMessages.get(position % activity.promoMessages.size()))
									.getTitle().equals("0")) {
						i.putExtra("programid", ((LeaveMessageAd) activity.promoMessages.get(position % activity.promoMessages.size()))
								.getTitle());
					} else {
						i.putExtra("programid", activity.programId);
					}
					activity.startActivity(i);
					return;

				case 103:
					i.setClass(activity.getApplicationContext(), GameEggActivity.class);
					if (((LeaveMessageAd) activity.promoMessages.get(position % activity.promoMessages.size())).getTitle() != null
							&& !((LeaveMessageAd) activity.promoMessages.get(position % activity.promoMessages.size()))
									.getTitle().equals("")
							&& !((LeaveMessageAd) activity.promoMessages.get(position % activity.promoMessages.size()))
									.getTitle().equals("0")) {
						i.putExtra("programid", ((LeaveMessageAd) activity.promoMessages.get(position % activity.promoMessages.size()))
								.getTitle());
					} else {
						i.putExtra("programid", activity.programId);
					}
					break;
				case 4:
					// Type 4 passes the same link as both playurl and url, with an empty title.
					i.setClass(activity.getApplicationContext(), MediaVideoActivity.class);
					i.putExtra("title", "");
					i.putExtra("playurl", ((LeaveMessageAd) activity.promoMessages.get(
							position % activity.promoMessages.size())).getLink()
							+ "");
					i.putExtra("url", ((LeaveMessageAd) activity.promoMessages.get(
							position % activity.promoMessages.size())).getLink()
							+ "");
					break;
				case 5:
					// Type 5 opens LoginActivity only when userId is empty; otherwise it returns
					// without navigating.
					if (AppConfig.userId.equals("")) {
						i.setClass(activity.getApplicationContext(), LoginActivity.class);
					} else {
						return;
					}
					break;
				// Unknown types return without navigating, after the download and stats tasks have
				// already been queued.
				default:
					return;
				}
				activity.startActivity(i);
			}
		}

	}
}
