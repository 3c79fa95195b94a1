/*
 * Handles page selection for the activity's media gallery. Message 1 carries the page index under
 * "pos", and the gallery is moved to it. When serverMessages is set, a picture name is taken from
 * the matching ad's URL and logged as a "2001_" stats event with programId. Other message codes
 * are ignored.
 */
package com.torvatix.android.centrer.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.torvatix.android.centrer.model.LeaveMessageAd;

import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;

@SuppressLint("HandlerLeak")
final class PageSelectHandler extends Handler{
	final LeaveMessageActivity3 activity;

	PageSelectHandler(LeaveMessageActivity3 activity) {
		this.activity = activity;
	}

	 public void handleMessage(   android.os.Message msg  )  
	    {  
	        super.handleMessage(msg);
	 
	        switch(msg.what){  
	        case 1://更新view  
 	  
 	                try {  
	            		activity.mediaGallery.setSelection(msg.getData().getInt("pos"));
	            		if(null!=activity.serverMessages){
	            			
								String id="";
								// pos is wrapped with % serverMessages.size() because it can exceed the
								// list. An empty list divides by zero, which is caught below.
								String picurl = ((LeaveMessageAd) activity.serverMessages.get(msg.getData().getInt("pos")%activity.serverMessages.size()))
								   .getPicUrl();
								// The id is the text between the last '/' and the last '.', with
								// the slash removed; for example, ".../img/ad12.jpg" gives "ad12".
								// A URL with no dot makes substring throw, and the catch below
								// handles it.
								id=picurl.substring(picurl.lastIndexOf('/'), picurl.lastIndexOf('.'))
										.replace("/", "");
								ThreadPools.execute(new UserOperationTask(activity,"2001_"+activity.programId+"_"+id));
	            		}  
 	                } catch (Exception e) {  
 	                    // A failure here only skips the stats event, because the gallery has
 	                    // already moved.
 	                    e.printStackTrace();  
 	                }  
 	                break;  
 	  
 	            default:  
 	                break;  
	       }
  	}  
};
