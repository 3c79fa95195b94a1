/*
 * Dispatches on msg.what to change the room's message list and adapter, show toasts, and start
 * sender and uploader threads. An image send goes through a pending row added by case 0 and an
 * upload started for room.itemCount. Case 3 then takes the upload result for a row, marks the row
 * done and sends a JSON copy to the chat. History pages gathered in room.draftList are merged by
 * case 6 or 11. The retry cases 22 to 24 and 79 act on the row at the bundle's re_index.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.adapter.ChatListAdapter;
import com.torvatix.android.centrer.model.Interaction;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.MessageJsonUtil;
import com.torvatix.android.centrer.util.TimeUtils;

import java.io.File;

import org.jivesoftware.smack.XMPPException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ChatMessageHandler2 extends Handler {
	 final ActivityMultiRoom room;
	    
	 ChatMessageHandler2(ActivityMultiRoom activity){
		 room = activity;
	 }

	
	@Override
    public final void handleMessage(Message msg) {
    	switch (msg.what) {
    	case 0:
	    	// s is the current time in milliseconds and is used only for the placeholder share url
	    	// below.
	    	String s1 = String.valueOf(System.currentTimeMillis());
	    	String s = (new StringBuilder(s1)).toString();
			String imgTime = msg.getData().getString("time");
			// A true "nofile" adds a pending image row. False, as CacheImageRunnable sends, starts
			// the upload for the row at itemCount.
			if(msg.getData().getBoolean("nofile"))
			{
				ItemInfo2 item = new ItemInfo2();
				item.setPath((new StringBuilder(String.valueOf(System.currentTimeMillis()))).toString());
				// Level 7 is an image with the text from inputText, and level 2 is an image alone.
				// Case 3 finishes both.
				if(null!=room.inputText&&!"".equals(room.inputText))
				{
					item.setLevel(7);
				}else{
					item.setLevel(2);
				}
				
				// Without a stored avatar url, the avatar falls back to p.png under a host built
				// from the login name.
				if("".equals(AppConfig.avatarUrl))
				{
					item.setNote("http://"+room.app.getLoginName()+"/ia/p.png");
				}else{
					item.setNote(AppConfig.avatarUrl);
				}
				item.setSortKey(TimeUtils.currentTimestamp());
				item.setPicture(AppConfig.loginState);
				item.setVisible(false);
				if("".equals(AppConfig.nickname))
				{
					item.setExtra(AppConfig.userId);
				}else{
					item.setExtra(AppConfig.nickname);
				}
				if("".equals(AppConfig.avatarUrl))
				{
					item.setNote("http://"+room.app.getLoginName()+"/ia/p.png");
				}else{
					item.setNote(AppConfig.avatarUrl);
				}
				String photoPath = msg.getData().getString("imagePath");
				File photoFile = new File(photoPath);
				item.setRemark(room.inputText);
				item.setLabel(photoFile.getAbsolutePath());
				item.setEditable(false);
				// Placeholder value. Case 3 replaces the url only on the copy it sends, not on the
				// shown row.
				item.setShareUrl(s+"jpg");
				item.setAuthor(room.programId);
				// Owner holds the shown percentage: 0% here, and case 3 sets 100% when the upload
				// result arrives.
				item.setOwner("0%");
				item.setCode(room.roomId);
				item.setName(room.friendName);
				item.setPosition(0);
				// The index is 0 when mediaMode, which RoomFlagUpdater sets, is 1, and 1
				// otherwise.
				if(1 == room.mediaMode) {
					item.setIndex(0);
				}
				else {
					item.setIndex(1);
				}
				// This replaces the picture set from AppConfig.loginState. Case 3 compares
				// getPicture() with ActivityMultiRoom.ownJid using ==, which matches only this
				// same String instance.
				item.setPicture(ActivityMultiRoom.ownJid);
	
				room.messages.add(item);
				// Only this branch sets itemCount, so the upload message that follows uses the
				// index of the latest pending image row. Rows prepended by cases 6 and 11 do not
				// change it.
				room.itemCount = room.messages.size()-1;
				room.messageAdapter.notifyDataSetChanged();
			}else{
				try {
					// The upload thread gets the cache time key and the row index, not the row
					// itself.
					new CacheImageUploadThread(room,imgTime,room.itemCount).start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	    	break;
	    case 1:
	        Toast.makeText(room, room.getText(R.string.sdcard_unavailable), 1000).show();
	    	break;	
	    case 2:
	        // Shows the first pending interaction's content in infoText, or hides infoText when
	        // the list is null or empty.
	        if(null != room.pendingList&&room.pendingList.size() > 0)
	        {
		        room.infoText.setText(((Interaction)room.pendingList.get(0)).getContent());
		        room.infoText.setVisibility(View.VISIBLE);
	        }else{
	        	room.infoText.setVisibility(View.GONE);
	        }
	    	break;
	    case 3:
	    	String tempDatas = msg.getData().get("tempDatas").toString();
	    	int intDatas = (new Integer(tempDatas)).intValue();
	    	
	    	String string = msg.getData().get("position").toString();
	    	// position is read as text and parsed, so a non-numeric value throws
	    	// NumberFormatException here.
	    	int position = (new Integer(string)).intValue();
	        ItemInfo2 item = (ItemInfo2)room.messages.get(position);
	        ItemInfo2 newitem = null;
			try {
				// The clone is taken before the row is changed. The copy sent below therefore
				// keeps its earlier visible, selected and owner values, and only the copy gets the
				// upload url.
				newitem = (ItemInfo2)item.clone();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			item.setVisible(false);
	        item.setSelected(false);
	        if(item.getPicture()== ActivityMultiRoom.ownJid) {
	        	// Only own rows at image levels 2, 7, 3 and 8 are finished. Other rows are just
	        	// redisplayed and sent as cloned.
	        	if(item.getLevel() == 2 || item.getLevel() == 7 || item.getLevel() == 8 || item.getLevel() == 3)
	        	{
			        item.setOwner("100%");
			        String url = msg.getData().getString("returnkey");
					if(item.getPicture() == ActivityMultiRoom.ownJid && item.getLevel() == 8) {
						try {
							// For level 8, returnkey is a JSON array whose i-th object updates
							// sub-item i. Type 2 sets both share url and label, type 3 sets only
							// the share url, and other types change nothing.
							JSONArray jsonArray = new JSONArray(url);
							for (int i = 0;i < jsonArray.length(); i++) {
								ItemInfo2 itemInfo = new ItemInfo2();
								JSONObject obj = jsonArray.getJSONObject(i );
								switch(obj.getInt("type")) {
								case 2:
									((ItemInfo2)newitem.getSubItems().get(i)).setShareUrl(obj.getString("info"));
									((ItemInfo2)newitem.getSubItems().get(i)).setLabel(obj.getString("info"));
									break;
								case 3:
									((ItemInfo2)newitem.getSubItems().get(i)).setShareUrl(obj.getString("info"));
									break;
								}
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}else if(null != url) {
						// Other levels take returnkey as the url itself. When it is null, the copy
						// keeps its placeholder.
						newitem.setShareUrl(url);
						newitem.setLabel(url);
					}
	        	}
	        }
	        
            // Removing and then re-adding at the same index puts the changed row back in its
            // place.
            room.messages.remove(position);
	        room.messages.add(position,item);
	        room.messageAdapter.notifyDataSetChanged();
	        String timeStamp = String.valueOf(System.currentTimeMillis());
	        String time = (new StringBuilder(timeStamp)).toString();
	        try
	        {
	        	// The chat text is the level's type prefix followed by the JSON of the copy,
	        	// stamped with the current time in milliseconds. A failed send is only printed.
	        	room.chat.sendMessage(MessageJsonUtil.typePrefix(newitem.getLevel())+MessageJsonUtil.buildMessageJson(newitem, time));
	        }
	        catch(XMPPException xmppexception)
			{
	            xmppexception.printStackTrace();
	        }
	        // Scrolls to the end 150 ms later through ScrollAfterSendRunnable.
	        room.uiHandler.postDelayed(new ScrollAfterSendRunnable(this), 150L);
	        break;
    	case 4:
            // Runs when the recording time is up: the recording UI is closed, and the voice file
            // is added and sent as a new row.
            Toast.makeText(room, "录音时间到", 1000).show();
            room.resetRecordingUi();
            room.statusText.setBackgroundResource(R.drawable.chat_send_btn);
            
            room.recordingPanel.setVisibility(View.GONE);
            room.recordEndTime = System.currentTimeMillis();
            room.resetRecordingUi();
            ActivityMultiRoom.resetVoiceState(room);

            ItemInfo2 item2 = new ItemInfo2();
            item2.setSortKey(TimeUtils.currentTimestamp());
            if("".equals(AppConfig.nickname))
			{
				item2.setExtra(AppConfig.userId);
			}else{
				item2.setExtra(AppConfig.nickname);
			}
			if("".equals(AppConfig.avatarUrl))
			{
				item2.setNote("http://"+room.app.getLoginName()+"/ia/p.png");
			}else{
				item2.setNote(AppConfig.avatarUrl);
			}
			item2.setEditable(false);
			// The duration text is fixed at 60 followed by a double quote, not measured from the
			// file.
			item2.setIcon((new StringBuilder(String.valueOf(60))).toString() + "\"");
            item2.setShareUrl(Environment.getExternalStorageDirectory()+"/data/torvatix/voice/"+room.recordFileName);
            item2.setAuthor(room.programId);
            room.messages.add(item2);
            // The adapter may not exist yet at this point, so it is created and attached before
            // notifying.
            if (null == room.messageAdapter)
            {
                room.messageAdapter = new ChatListAdapter(room,room.messages, room.uiHandler,room.messageList);
                room.messageList.setAdapter(room.messageAdapter);
            }
            room.messageAdapter.notifyDataSetChanged();
            // Selecting messages.size() scrolls past the last row to the end of the list.
            room.messageList.setSelection(room.messages.size());
            room.toolsPanel.setVisibility(View.GONE);
            // The new row's index is its position at the end of messages.
            new MessageSendThread(room,3, item2, "", (room.messages.size() - 1)).start();
    		break;
    	case 5:	
        	try {
        		// Exceptions, such as a NullPointerException while messageAdapter is still null,
        		// are only printed.
        		room.messageAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
    		break;
    	case 6:
    		try{
    			room.loadingBar.setVisibility(View.GONE);
    			room.messageList.stopRefreshing();
    			int count = room.messages.size();
    			// arg1 2 comes from ChatHistoryLoader and prepends the page. Otherwise the page is
    			// appended and scrollPos becomes the full size.
    			if(msg.arg1 == 2) {
    				room.messages.addAll(0, room.draftList);
    			}
    			else {
    				room.messages.addAll(room.draftList);
    				room.scrollPos = room.messages.size();
    			}
				room.messageAdapter.notifyDataSetChanged();
    			// draftList is emptied once merged, so a later merge does not add the same rows
    			// again.
    			room.draftList.clear();
    			// After a prepend, scrollPos is the page size. With 12 rows added, selection 12
    			// keeps the first previously shown row at the top. After an append, the selection
    			// is the end.
    			room.messageList.setSelection(room.scrollPos);
    			room.messageList.setVisibility(View.VISIBLE);
    			room.messageList.postInvalidate();
    		}catch(Exception e){e.printStackTrace();}
    		// Called outside the try, so finishRefresh runs even when the merge throws.
    		ActivityMultiRoom.finishRefresh(room);
    		break;
    	case 8:
     	   Toast.makeText(room, "无文件", 1000).show();

     	   break;
     	case 9:
     		CommonUtil.showNetworkSettingDialog(room);
           break;
     	case 11:
            try{
            	// Prepends draftList as case 6 does, but rebuilds the adapter and restores the
            	// saved list state from the bundle, with the list hidden during the swap.
            	Parcelable lvState = msg.getData().getParcelable("state");
				room.messageAdapter.notifyDataSetChanged();            	
            	room.messageList.setVisibility(View.GONE);
            	room.messages.addAll(0, room.draftList);
                room.messageAdapter = new ChatListAdapter(room, room.messages, room.uiHandler,room.messageList);
                room.messageList.setAdapter(room.messageAdapter);
               	
                room.draftList.clear();
                room.messageList.onRestoreInstanceState(lvState);

                room.messageList.setVisibility(View.VISIBLE);
                
                room.messageList.postInvalidate();
            }catch(Exception e){
            	e.printStackTrace();
            	}
           break;
     	case 20:
			room.messageList.setSelection(room.messages.size());
     		break;
     	case 21:
	    	    // Only the upper bound is checked before arg1's row is marked selected.
	    	    if(msg.arg1 < room.messages.size()) {
	    	    	((ItemInfo2)room.messages.get(msg.arg1)).setSelected(true);
					room.messageAdapter.notifyDataSetChanged();
				}
	    	break;
     	case 22:
     		int re_index = msg.getData().getInt("re_index");
     		// Resends the row at re_index as type 1 with its share url and no item.
     		new MessageSendThread(room, 1,null, ((ItemInfo2)room.messages.get(re_index)).getShareUrl(), re_index).start();
    		break;
     	case 23:
     		int re_index2 = msg.getData().getInt("re_index");
     		// Resends the row at re_index as type 3, passing the item itself.
     		new MessageSendThread(room, 3, (ItemInfo2)room.messages.get(re_index2),null, re_index2).start();
     		break;
     	case 24:
     		int re_index3 = msg.getData().getInt("re_index");
     		String imgTime2 = msg.getData().getString("imagetime");
			// Retries the image upload for the row at re_index with the bundle's imagetime key.
			new CacheImageUploadThread(room,imgTime2,re_index3).start();
     		break;
     	case 25:
     		Toast.makeText(room, "服务器删除失败", 1000).show();
     		break;
     	case 26:
			// msg.obj is the row's database _id as a String. The delete is limited to this user's
			// messages in this room, with friendid compared case-insensitively.
			String _id = (String)msg.obj;  
			String las[] = { ActivityMultiRoom.ownJid, room.roomId, _id };
			room.chatDao.execSql("delete from xmppchatmsg  where userid=? and LOWER(friendid) = LOWER(?) and _id=?", las);

     		// Both broadcasts carry only their actions, with no extras.
     		Intent intent = new Intent("android.intent.action.xmpp.friendmsg");
     		room.sendBroadcast(intent);
     		Intent it = new Intent("com.torvatix.android.home.receiver");
     		room.sendBroadcast(it);
     		break;
     	case 79:
     		int re_index5 = msg.getData().getInt("re_index");
     		// The batch upload runs on its own thread and receives the row and its index.
     		new Thread(new BatchUploadRunnable(room,(ItemInfo2)room.messages.get(re_index5),re_index5)).start();;
     		break;
    	case 111:
    		room.loadingBar.setVisibility(View.GONE);
    		break;
    	case 222:
    		room.messageAdapter = new ChatListAdapter(room, room.messages, room.uiHandler,room.messageList);
            room.messageAdapter.notifyDataSetChanged();
            room.messageList.setAdapter(room.messageAdapter);
            room.messageList.setSelection(room.messages.size());
            // Scrolls to the end at once and again 100 ms later through
            // ScrollAfterRefreshRunnable, since the new adapter may not have laid out its rows
            // yet.
            room.uiHandler.postDelayed(new ScrollAfterRefreshRunnable(this), 100L);
    		room.loadingBar.setVisibility(View.GONE);
    		break;
    	}
    	 super.handleMessage(msg);
    }
}
