/*
 * Runs on the UI thread and dispatches the results of the activity's background work by message
 * code. It turns image and voice captures into list items and starts their upload threads. It also
 * merges rows that the fetch tasks staged in sentMessages, updates items when a send reports back,
 * shows toasts and the network dialog, and drives the ad gallery. Most cases change
 * activity.messages and then rebuild or notify the shared MessageAdapter over it.
 */
package com.torvatix.android.centrer.activity;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.BannerAdapter3;
import com.torvatix.android.centrer.adapter.MessageAdapter;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.model.Interaction;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.model.LeaveMessageAd;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;

final class LeaveMessageHandler4 extends Handler {
	final LeaveMessageActivity3 activity;

	LeaveMessageHandler4(LeaveMessageActivity3 activity) {
		this.activity = activity;
	}

	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			{
			    final String time = msg.getData().getString("time");
				// A what=0 message with nofile true adds a placeholder item for the picture. One
				// with nofile false, as CompressCacheRunnable sends, uploads the compressed file
				// for the item at pendingCount.
				if (msg.getData().getBoolean("nofile")) {
					final ItemInfo2 item = new ItemInfo2();
					// Level 7 is used when there is attach text, level 2 otherwise.
					if (activity.pendingText != null && !"".equals(activity.pendingText))
						item.setLevel(7);
					else
						item.setLevel(2);

	    			item.setSortKey(TimeUtils.currentTimestamp());
	    			item.setPicture(AppConfig.loginState);

    	    		item.setSelected(false);
    		    	if ("".equals(AppConfig.nickname)) {
    		    		item.setExtra(AppConfig.userId);
    		    	} else {
    		    		item.setExtra(AppConfig.nickname);
    		    	}
    		    	if ("".equals(AppConfig.avatarUrl)) {
    		    		item.setNote((new StringBuilder()).append("http://").append(
    		    				activity.app.getLoginName()).
    		    				append("/ia/p.png").toString());
    		    	} else {
    		    		item.setNote(AppConfig.avatarUrl);
    		    	}

	    			final String imageFile = msg.getData().getString("imagePath");
	    			final File file = new File(imageFile);
	    			item.setRemark(activity.pendingText);
	    			item.setLabel(file.getAbsolutePath());
	    			item.setEditable(false);
	    			item.setShareUrl(item.getLabel());
	    			item.setAuthor(activity.programId);
	    			// Progress starts at 0%; case 3 raises it to 100% once the send reports back.
	    			item.setOwner("0%");

	    			activity.messages.add(item);
	    			// pendingCount records the placeholder's index, which the later nofile=false
	    			// message hands to CacheUploadThread2.
	    			activity.pendingCount = activity.messages.size() - 1;

				    activity.messageAdapter = new MessageAdapter(activity,
				    		activity.messages, activity.uiHandler, activity.listView);
				    activity.listView.setAdapter(activity.messageAdapter);
				    activity.messageAdapter.notifyDataSetChanged();

				    activity.listView.setSelection(activity.messages.size());
				} else {
					new CacheUploadThread2(activity, time,
							activity.pendingCount, (byte) 0).start();
					activity.messageAdapter.notifyDataSetChanged();
				}

				break;
			}
			
		case 1:
			Toast.makeText(activity, activity.getText(R.string.sr_full), 1000).show();
			break;

		case 2:
			if (activity.interactions != null && activity.interactions.size() > 0) {
				activity.hintText
						.setText(((Interaction) activity.interactions.get(0)).getContent());
				activity.hintText.setVisibility(View.VISIBLE);
			} else {
				activity.hintText.setVisibility(View.GONE);
			}

			break;

		case 3:
			{
				// tempDatas carries the new type and position carries the row index, both as
				// decimal text.
				final String statusText = msg.getData().get("tempDatas").toString();
				final int status = new Integer(statusText);
				final String positionText = msg.getData().get("position").toString();
				final int position = new Integer(positionText);
				final ItemInfo2 item = (ItemInfo2) activity.messages.get(position);
				item.setType(status);
				item.setSelected(false);
				item.setVisible(false);
				// Only this user's items of level 2, 7 or 8 are marked 100%.
				if (TextUtils.equals(item.getPicture(), AppConfig.loginState) && item.getLevel() == 2
						|| TextUtils.equals(item.getPicture(), AppConfig.loginState) && item.getLevel() == 7
						|| TextUtils.equals(item.getPicture(), AppConfig.loginState) && item.getLevel() == 8) {
					item.setOwner("100%");
					final String returnKey = msg.getData().getString("returnkey");
					// Inside this block the picture already matches, so the test reduces to level
					// != 8. Levels 2 and 7 take returnkey as their share URL when it is non-null;
					// level 8 keeps its own.
					if ((!TextUtils.equals(item.getPicture(), AppConfig.loginState) || item.getLevel() != 8)
							&& returnKey != null) {
						item.setShareUrl(returnKey);
					}
				}
				if (activity.dataStore == null) {
					activity.dataStore = new LocalDataStore(activity.getApplicationContext());
				}
				activity.dataStore.insertChatMessage(item);
				// Removing and re-adding the same object at position keeps the row in place.
				activity.messages.remove(position);
				activity.messages.add(position, item);
				activity.messageAdapter.notifyDataSetChanged();
				break;
			}

		case 4:
			{
				Toast.makeText(activity, "录音时间到", 1000).show();
				// Case 4 ends a recording that reached its time limit. It resets the voice
				// controls, records the end time, and adds a voice item that is sent with type 3.
				activity.resetVoiceState();
				activity.voiceButton.setBackgroundResource(R.drawable.chat_send_btn);
				activity.recordOverlay.setVisibility(View.GONE);
				activity.recordEndTime = System.currentTimeMillis();
				activity.resetVoiceState();
				LeaveMessageActivity3.resetRecordState(activity);
				final ItemInfo2 item = new ItemInfo2();
				item.setSortKey(TimeUtils.currentTimestamp());
				if ("".equals(AppConfig.nickname)) {
					item.setExtra(AppConfig.userId);
				} else {
					item.setExtra(AppConfig.nickname);
				}
				if ("".equals(AppConfig.avatarUrl)) {
					item.setNote((new StringBuilder()).append("http://").append(
							activity.app.getLoginName()).
							append("/ia/p.png").toString());
				} else {
					item.setNote(AppConfig.avatarUrl);
				}
				item.setEditable(false);
				// The length label is fixed at 60 followed by a double quote mark.
				item.setIcon(new StringBuilder(String.valueOf(60)).append("\"").toString());
				item.setShareUrl(Environment.getExternalStorageDirectory() + "/data/torvatix/voice/"
						+ activity.voiceFileName);
				item.setAuthor(activity.programId);
				activity.messages.add(item);
				if (activity.messageAdapter == null) {
					activity.messageAdapter = new MessageAdapter(activity,
							activity.messages, activity.uiHandler, activity.listView);
					activity.listView.setAdapter(activity.messageAdapter);
				}
				activity.messageAdapter.notifyDataSetChanged();
				activity.listView.setSelection(activity.messages.size());
				activity.recordingHintLayout.setVisibility(View.GONE);
				// Passes the new row's index, size - 1, with send type 3.
				new MessageSendThread5(activity, 3, item, "",
						activity.messages.size() - 1, (byte) 0).start();
				break;
			}

		case 5:
			try {
				activity.messageAdapter.notifyDataSetChanged();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;

		case 6:
			try {
				// Case 6 merges what a fetch task staged. If arg1 is 2 (newer), it prepends and
				// keeps listOffset as the task set it; for any other value it appends and moves
				// listOffset to the new end.
				activity.listView.setVisibility(View.GONE);
				activity.progressBar.setVisibility(View.GONE);
				activity.loadingState = 0;
			    int oldCount = activity.messages.size();
			    
			    if (msg.arg1 == 2) {
		            activity.messages.addAll(0, activity.sentMessages);
		    	} else {
		            activity.messages.addAll(activity.sentMessages);
		            activity.listOffset = activity.messages.size();
		    	} 

			    activity.messageAdapter = new MessageAdapter(activity,
			    		activity.messages, activity.uiHandler, activity.listView);
			    activity.listView.setAdapter(activity.messageAdapter);
			    activity.messageAdapter.notifyDataSetChanged();
			    // Cleared after the rows are copied into messages; both fetch tasks also clear it
			    // before filling it.
			    activity.sentMessages.clear();
			    activity.listView.setSelection(activity.listOffset);
				activity.listView.setVisibility(View.VISIBLE);
			    activity.listView.postInvalidate();
			} catch(Exception ex) {
				ex.printStackTrace();
			}

			// Called even when the merge threw.
			LeaveMessageActivity3.stopListLoading(activity);
			break;

		case 7:
			if (activity.serverMessages != null) {
				activity.mediaGallery.setVisibility(View.VISIBLE);
				activity.bannerAdapter = new BannerAdapter3(
						activity.getApplicationContext(), activity.serverMessages);
				activity.mediaGallery.setAdapter(activity.bannerAdapter);
				// 1073741823 / n * n is the largest multiple of the ad count n not above
				// 1073741823. With n = 3, it is 1073741823 itself, since 1073741823 / 3 =
				// 357913941.
				activity.mediaGallery.setSelection(1073741823
						/ activity.serverMessages.size() * activity.serverMessages.size());
				// That multiple modulo n is 0 for any n, so the reported ad is always the first
				// one in serverMessages.
				final String adLocalName = ((LeaveMessageAd) activity.serverMessages
						.get(1073741823 / activity.serverMessages.size()
								* activity.serverMessages.size()
								% activity.serverMessages.size())).getPicUrl();
				// Characters 47 and 46 are '/' and '.', so the id is the file name without its
				// extension. For example, .../ads/abc.jpg gives "/abc" and then abc.
				final String adId = adLocalName.substring(
						adLocalName.lastIndexOf(47),
						adLocalName.lastIndexOf(46)).replace("/", "");
				// Submits 2001_<programId>_<adId> to a UserOperationTask on the thread pool.
				ThreadPools.execute(new UserOperationTask(activity, (new StringBuilder()).
    	    			append("2001").append('_').append(activity.programId).
    	    			append('_').append(adId).toString()));
			} else {
				activity.mediaGallery.setVisibility(View.GONE);
				break;
			}

			break;

		case 8:
			Toast.makeText(activity, "无文件", 1000).show();
			break;

		case 9:
			CommonUtil.showNetworkSettingDialog(activity);
			break;

		case 11:
			try {
				// Case 11 prepends the staged rows and then restores the saved list scroll state
				// from the state parcelable instead of selecting a row.
				final Parcelable state = msg.getData().getParcelable("state");
				activity.messageAdapter.notifyDataSetChanged();
				activity.listView.setVisibility(View.GONE);
				activity.messages.addAll(0, activity.sentMessages);
				activity.messageAdapter = new MessageAdapter(activity,
						activity.messages, activity.uiHandler, activity.listView);
				activity.listView.setAdapter(activity.messageAdapter);
				activity.sentMessages.clear();
				activity.listView.onRestoreInstanceState(state);
				activity.listView.setVisibility(View.VISIBLE);
				activity.listView.postInvalidate();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;

		case 20:
			activity.listView.setSelection(activity.messages.size());
			break;

		case 21:
			// The bounds check ignores indexes past the end of the list.
			if (msg.arg1 < activity.messages.size()) {
				((ItemInfo2) activity.messages.get(msg.arg1)).setVisible(true);
				activity.messageAdapter.notifyDataSetChanged();
			}
			break;

		case 22:
			{
				// Cases 22, 23 and 24 resend the row at re_index: 22 as type 1 with its share URL
				// as the text, 23 as type 3 with the item, and 24 as an image upload for
				// imagetime.
				final int index = msg.getData().getInt("re_index");
				final String content = ((ItemInfo2) activity.messages.get(index)).getShareUrl();
				new MessageSendThread5(activity, 1, null, content, index, (byte) 0).start();
				break;
			}

		case 23:
			{
				final int index = msg.getData().getInt("re_index");
				final ItemInfo2 item = (ItemInfo2) activity.messages.get(index);
				new MessageSendThread5(activity, 3, item, null, index, (byte) 0).start();
				break;
			}

		case 24:
			{
				final int index = msg.getData().getInt("re_index");
				final String imageTime = msg.getData().getString("imagetime");
				new CacheUploadThread2(activity, imageTime, index, (byte) 0).start();
				break;
			}

		case 25:
			Toast.makeText(activity, "服务器删除失败", 1000).show();
			break;

		case 26:
			{
				final String[] args = new String[2];
				// Deletes the cached row whose id is arg1 for the current program.
				args[0] = new StringBuilder(String.valueOf(msg.arg1)).toString();
				args[1] = activity.programId;
				activity.dataStore.executeQuietly("delete from chatMsgTable where id=? and programid=?", args);
				break;
			}

		case 79:
			{
				final int index = msg.getData().getInt("re_index");
				final ItemInfo2 item = (ItemInfo2) activity.messages.get(index);
				// Case 79 runs BatchUploadTask for the row at re_index on a new plain thread
				// rather than on the pool.
				new Thread(new BatchUploadTask(activity, item, index)).start();
				break;
			}

		default:
			break;
		}

		// The base Handler.handleMessage does nothing, so calling it after the switch changes
		// nothing.
		super.handleMessage(msg);  
	}
}
