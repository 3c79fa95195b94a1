/*
 * Routes a tap on an entry of messageList, the list that MyinformationUiHandler binds to the
 * banner gallery. The entry is always looked up at position modulo the list size, which matches
 * the wrap-around positions the gallery uses. A title taken from the picture's file name tags the
 * logged user action. A logged-out tap goes to login; otherwise the picture is pre-downloaded, the
 * tap is logged, and the entry's type picks what opens.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.util.DownloadTask;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;

final class MyinformationItemClickListener implements AdapterView.OnItemClickListener {

    final MyinformationActivity activity;

    MyinformationItemClickListener(final MyinformationActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	String title = "";
    	try {
    	    // The title is the picture's file name without its folder or extension. For
    	    // ".../img/spring.jpg", the substring from the last '/' to the last '.' is "/spring",
    	    // and the replace leaves "spring". An empty list, a null URL or a URL missing either
    	    // character throws here, and title stays "".
    	    title = activity.messageList.get(
                    position % activity.messageList.size()).getPicUrl().substring(activity.messageList.get(position % activity.messageList.size()).getPicUrl()
                    .lastIndexOf('/'), activity.messageList.get(position % activity.messageList.size()).getPicUrl()
                    .lastIndexOf('.')).replace("/", "");
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
		// An empty userId counts as logged out. Such a tap is logged under code 6001 with the
		// title and opens LoginActivity, and messageList is not read again.
		if (AppConfig.userId.equals("")) {// 未登录状态点击
			ThreadPools.execute(new UserOperationTask(activity,
					"6001_MyinformationActivity_0_" + title));
			Intent intent = new Intent();
			intent.setClass(activity.getApplicationContext(),LoginActivity.class);
			activity.startActivity(intent);

		} else {
			Intent intent = new Intent();
			// This null check only guards the logged-in path; the title step before it already
			// caught any failure from a null list.
			if(activity.messageList==null){
				return;
			}
			// The picture download and the 2002 click log both run in the shared pool, so they do
			// not delay opening the next screen.
			ThreadPools.execute(new DownloadTask(activity.messageList.get(position % activity.messageList.size()).getPicUrl(),activity,true));//进入图片预下载
			ThreadPools.execute(new UserOperationTask(activity,"2002_0_" + title));
			// Each listed type picks a destination; any other type ends after the download and the
			// log.
			switch(activity.messageList.get(position % activity.messageList.size()).getType()){
			case 101:
				intent.setClass(activity.getApplicationContext(),MainActivity.class);
				// For types 101, 103, 1 and 2, the program id is the entry's title unless that
				// title is null, empty or "0". In those cases activity.pageIndex is sent instead.
				if(!(activity.messageList.get(position % activity.messageList.size()).getTitle()!=null && !activity.messageList.get(position % activity.messageList.size()).getTitle().equals("")
					&& !activity.messageList.get(position % activity.messageList.size()).getTitle().equals("0"))){
					intent.putExtra("programid", activity.pageIndex);
				}else{
					intent.putExtra("programid", activity.messageList.get(position % activity.messageList.size()).getTitle());
				}
				activity.startActivity(intent);
				break;
			case 103:
				intent.setClass(activity.getApplicationContext(), GameEggActivity.class);
				if(!(activity.messageList.get(position % activity.messageList.size()).getTitle()!=null && !activity.messageList.get(position % activity.messageList.size()).getTitle().equals("")
						&& !activity.messageList.get(position % activity.messageList.size()).getTitle().equals("0"))){
						intent.putExtra("programid", activity.pageIndex);
					}else{
						intent.putExtra("programid", activity.messageList.get(position % activity.messageList.size()).getTitle());
					}
				activity.startActivity(intent);
				break;
			case 1:
				intent.setClass(activity.getApplicationContext(), LeaveMessageActivity3.class);
				if(!(activity.messageList.get(position % activity.messageList.size()).getTitle()!=null && !activity.messageList.get(position % activity.messageList.size()).getTitle().equals("")
						&& !activity.messageList.get(position % activity.messageList.size()).getTitle().equals("0"))){
						intent.putExtra("programid", activity.pageIndex);
					}else{
						intent.putExtra("programid", activity.messageList.get(position % activity.messageList.size()).getTitle());
					}
				activity.startActivity(intent);
				break;
			case 2://进入投票
				intent.setClass(activity.getApplicationContext(), VoteActivity.class);
				if(!(activity.messageList.get(position % activity.messageList.size()).getTitle()!=null && !activity.messageList.get(position % activity.messageList.size()).getTitle().equals("")
						&& !activity.messageList.get(position % activity.messageList.size()).getTitle().equals("0"))){
					intent.putExtra("programid", activity.pageIndex);
				}else{
					intent.putExtra("programid", activity.messageList.get(position % activity.messageList.size()).getTitle());
				}
				activity.startActivity(intent);
				break;
			// Type 199 opens no activity; it broadcasts to the home receiver with tabset 2.
			case 199:
				Intent video_home = new Intent();
				video_home.setAction("com.torvatix.android.home.receiver");
				video_home.putExtra("tabset", 2);
				activity.sendBroadcast(video_home);
				break;
			case 200://进入游戏资讯
				// Type 200 sends the title as the program id with no pageIndex fallback.
				intent.setClass(activity.getApplicationContext(), GameInformationDetailActivity.class);
				intent.putExtra("programid", activity.messageList.get(position % activity.messageList.size()).getTitle());
				activity.startActivity(intent);
				break;
			case 6://进入调用js页面
				// Types 6 and 4 pass the entry's link. The +"" turns a null link into the string
				// "null" instead of throwing.
				intent.setClass(activity.getApplicationContext(), WebViewDiaoyongJS.class);
				intent.putExtra("url", activity.messageList.get(position % activity.messageList.size()).getLink()+"");
				intent.putExtra("flag", 0);
				activity.startActivity(intent);
				break;
			case 4://进入视频
				intent.setClass(activity.getApplicationContext(), MediaVideoActivity.class);
				// The video screen gets an empty title and the same link as both playurl and url.
				intent.putExtra("title","");
				intent.putExtra("playurl",activity.messageList.get(position % activity.messageList.size()).getLink()+"");
				intent.putExtra("url",activity.messageList.get(position % activity.messageList.size()).getLink()+"");
				activity.startActivity(intent);
				break;
			case 5:
				// Type 5 only opens LoginActivity when loginState is null, empty, "0" or "null";
				// in any other state the tap ends after the log.
				if(AppConfig.loginState==null||AppConfig.loginState.equals("0")||AppConfig.loginState.equals("")||
						AppConfig.loginState.equals("null")){
					intent.setClass(activity.getApplicationContext(), LoginActivity.class);
					activity.startActivity(intent);
				}
				break;
			}
			
			
		}
		
	}
}
