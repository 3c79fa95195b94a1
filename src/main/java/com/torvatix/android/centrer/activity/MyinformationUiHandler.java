/*
 * Applies background results to MyinformationActivity on the UI thread, picking the work by
 * message code. Before any branch runs, it loads the push counts per program for the current login
 * state, so every code sees the same map. Codes 1, 5 and 6 copy resultList into mediaItems, stamp
 * each item's count and refresh the adapter. The other codes toast, restore the scroll state, show
 * the loading footer, report a login message, or set up the banner gallery and its polling.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.R;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.adapter.BannerAdapter3;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;

import java.util.ArrayList;
import java.util.HashMap;

final class MyinformationUiHandler extends Handler {

    final MyinformationActivity activity;

    MyinformationUiHandler(final MyinformationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
	public final void handleMessage(Message msg) {
		// Only case 8 uses j.
		int j = 0;
		if (activity.dbHelper == null) {
			activity.dbHelper = new LocalDataStore(activity.context);
		}
		// This is queried on every message, even for codes that never read the map.
		HashMap<String, String> map = activity.dbHelper
				.queryPushCountsByProgram(new String[] { AppConfig.loginState });
		switch (msg.what) {
		case 0:
			Toast.makeText(activity, R.string.no_message,
					1000).show();
			break;
		case 1:
			// Case 1 refills the existing list instead of replacing it, so an adapter already
			// holding mediaItems sees the change. addAll needs a non-null resultList here; case 5
			// checks for that.
			if (activity.mediaItems == null) {
				activity.mediaItems = new ArrayList<>();
			} else {
				activity.mediaItems.clear();
			}
			activity.mediaItems.addAll(activity.resultList);
			for(int i=0;i<activity.mediaItems.size();i++){
				// A missing or empty count gives 0. A non-numeric count throws
				// NumberFormatException, and only case 5 catches it.
				String count = map.get(activity.mediaItems.get(i).getId()+"");
				if(count ==null || count.equals("")){
					activity.mediaItems.get(i).setNum(0);
				}else{
					int num = Integer.parseInt(count);
					activity.mediaItems.get(i).setNum(num);
				}
			}
			activity.listAdapter.setMessages(activity.mediaItems);
			activity.listAdapter.notifyDataSetChanged();// 更新界面
			break;
		case 2:
			// Case 2 hides the list while it restores the scroll state saved before a delete and
			// redraws. It then shows the list again and broadcasts datatype "0" to the home
			// receiver.
			activity.listView.setVisibility(View.GONE);
			activity.listView.onRestoreInstanceState(activity.listState);
			activity.listAdapter.notifyDataSetChanged();// 更新界面
			activity.listView.setVisibility(View.VISIBLE);
			Intent intent = new Intent("com.torvatix.android.home.receiver");
			intent.putExtra("datatype", "0");
			activity.sendBroadcast(intent);
			break;
		case 3:
			// Case 3 hides the load-more layout and shows the reading text in the footer.
			activity.loadMoreLayout.setVisibility(View.GONE);
			activity.footerText.setText("正在读取数据");
			break;
		case 5:// 给mediaItems赋值
			if (activity.mediaItems == null) {
				activity.mediaItems = new ArrayList<>();
			} else {
				activity.mediaItems.clear();
			}
			try {
				if (activity.resultList != null) {
					activity.mediaItems.addAll(activity.resultList);
				}
				for(int i=0;i<activity.mediaItems.size();i++){
					String count = map.get(activity.mediaItems.get(i).getId()+"");
					if(count ==null || count.equals("")){
						activity.mediaItems.get(i).setNum(0);
					}else{
						int num = Integer.parseInt(count);
						activity.mediaItems.get(i).setNum(num);
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// The progress bar is hidden even after a failed count parse, because the catch falls
			// through to here.
			activity.progressBar.setVisibility(View.GONE);
			activity.listAdapter.setMessages(activity.mediaItems);
			activity.listAdapter.notifyDataSetChanged();// 更新界面

			break;
		case 6:
			// Case 6 keeps the current mediaItems when resultList is null or empty. It then
			// rebinds the adapter and starts LoadDataRunnable2, which refreshes the forum list in
			// the background.
			if (activity.resultList!= null && activity.resultList.size() > 0) {
				if (activity.mediaItems == null) {
					activity.mediaItems = new ArrayList<>();
				} else {
					activity.mediaItems.clear();
				}
				activity.mediaItems.addAll(activity.resultList);
			}
			for(int i=0;i<activity.mediaItems.size();i++){
				String count = map.get(activity.mediaItems.get(i).getId()+"");
				if(count ==null || count.equals("")){
					activity.mediaItems.get(i).setNum(0);
				}else{
					int num = Integer.parseInt(count);
					activity.mediaItems.get(i).setNum(num);
				}
			}
			activity.progressBar.setVisibility(View.GONE);
			activity.listAdapter.setMessages(activity.mediaItems);
			activity.listView.setAdapter(activity.listAdapter);
			activity.listAdapter.notifyDataSetChanged();
			new Thread(new LoadDataRunnable2(this)).start();
			break;
		case 7:
			// Case 7 toasts the login result's extra text at the header height, but only when that
			// text is non-empty.
			if (activity.loginResult != null) {
				if (activity.loginResult.getExtra() != null
						&& !activity.loginResult.getExtra().equals("")) {
					activity.showToast(activity.loginResult.getExtra(),
							activity.headerHeight);
				}
			}
			break;
		case 8:
			if (activity.messageList != null) {
				activity.gallery.setVisibility(View.VISIBLE);
				// pollTask runs every 30000 ms after a first delay of 30000 ms.
				activity.timer.scheduleAtFixedRate(activity.pollTask, 30000, 30000);
				activity.messageStore = new BannerAdapter3(
						activity.getApplicationContext(), activity.messageList);
				activity.gallery.setAdapter(activity.messageStore);
				// start in the middle of a large virtual range so the banner can scroll both ways
				j = 1073741823 / activity.messageList.size();
				// With 3 items, j is 357913941 and the selection is 1073741823. Because j times
				// the size modulo the size is always 0, the first entry is the one logged.
				activity.gallery.setSelection(j * activity.messageList.size());
				final String picUrl = activity.messageList.get(j * activity.messageList.size() % activity.messageList.size()).getPicUrl();
				final int lastIndexOfSlash = picUrl.lastIndexOf('/');
				final String title = picUrl.substring(lastIndexOfSlash, picUrl.lastIndexOf('.')).replace("/", "");
				ThreadPools.execute(new UserOperationTask(activity,"2001_0_" + title));
			} else {
				// A null messageList hides the banner.
				activity.gallery.setVisibility(View.GONE);
			}
			break;
		}
		// The base handler runs last, after the chosen branch.
		super.handleMessage(msg);
	}

}
