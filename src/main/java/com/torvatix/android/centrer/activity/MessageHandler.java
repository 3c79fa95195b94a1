/*
 * Main-thread dispatcher for the chat screen of CCTVNewsActivity. Worker threads and tasks post
 * codes here, and each case updates the shared messages, pendingList, chatAdapter, newsList or
 * banner gallery, shows a toast, or starts an upload or send thread. Image sends take two passes
 * through case 0: the first adds a local placeholder and records its index in scrollPosition, and
 * the second starts HdFileUploadThread for that index. Case 3 later finalizes an item by position
 * and saves it through LocalDataStore. The resend cases 22 to 24 and 79 use the item index passed
 * as re_index.
 */
package com.torvatix.android.centrer.activity;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.BannerAdapter3;
import com.torvatix.android.centrer.adapter.NewsListAdapter;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.TimeUtils;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;

final class MessageHandler extends Handler {
    final CCTVNewsActivity activity;

    MessageHandler(CCTVNewsActivity cctvNewsActivity) {
        activity = cctvNewsActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                String now = String.valueOf(System.currentTimeMillis());
                new StringBuilder(now).toString();
                String time = message.getData().getString("time");
                // With nofile true, a placeholder bubble for the picture is added; otherwise the
                // item stored at scrollPosition is uploaded under the same time key.
                if (message.getData().getBoolean("nofile")) {
                    ItemInfo2 item = new ItemInfo2();
                    // Level 7 is chosen when inputText is non-empty and level 2 otherwise; case 3
                    // tests the same levels before finishing the item.
                    if (activity.inputText != null && !"".equals(activity.inputText)) {
                        item.setLevel(7);
                    } else {
                        item.setLevel(2);
                    }

                    item.setSortKey(TimeUtils.currentTimestamp());
                    item.setPicture(AppConfig.loginState);
                    item.setVisible(false);
                    String fileAbsolutePath;
                    // The display name falls back to userId when no nickname is set, and the
                    // avatar falls back to a p.png under the login name's host.
                    if ("".equals(AppConfig.nickName)) {
                        item.setExtra(AppConfig.userId);
                    } else {
                        item.setExtra(AppConfig.nickName);
                    }

                    if ("".equals(AppConfig.avatarUrl)) {
                        item.setNote("http://" + activity.app.getLoginName() + "/ia/p.png");
                    } else {
                        item.setNote(AppConfig.avatarUrl);
                    }

                    fileAbsolutePath = message.getData().getString("imagePath");
                    File imageFile = new File(fileAbsolutePath);
                    item.setRemark(activity.inputText);
                    item.setLabel(imageFile.getAbsolutePath());
                    item.setEditable(false);
                    item.setShareUrl(item.getLabel());
                    item.setAuthor(activity.programId);
                    // Owner starts at 0%; case 3 raises it to 100% for the user's own items of
                    // levels 2, 7 and 8.
                    item.setOwner("0%");
                    activity.messages.add(item);
                    // Records the new item's index, e.g. 5 after the sixth item, which the upload
                    // branch reads on the next nofile-false message.
                    activity.scrollPosition = activity.messages.size() - 1;
                    // The adapter is rebuilt for each placeholder rather than reused.
                    activity.chatAdapter = new NewsListAdapter(activity, activity.messages, activity.mainHandler, activity.newsList);
                    activity.newsList.setAdapter(activity.chatAdapter);
                    activity.chatAdapter.notifyDataSetChanged();
                    activity.newsList.setSelection(activity.messages.size());
                } else {
                    HdFileUploadThread hdFileUploadThread = new HdFileUploadThread(activity, time, activity.scrollPosition, (byte) 0);
                    hdFileUploadThread.start();
                    activity.chatAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                Toast.makeText(activity, activity.getText(R.string.image_saved), 1000).show();
                break;
            case 3:

                // Both values arrive as text and must parse as decimal integers, and position must
                // index messages, or this case throws.
                String tempDatas = message.getData().get("tempDatas").toString();
                int type = new Integer(tempDatas);
                String positionText = message.getData().get("position").toString();
                int position = new Integer(positionText);
                ItemInfo2 item = activity.messages.get(position);
                item.setType(type);
                item.setVisible(false);
                item.setSelected(false);
                String returnKey;
                // Only the user's own items of levels 2, 7 or 8 are marked 100%; the inner test
                // then lets returnkey replace shareUrl for levels 2 and 7 but not for 8.
                if (item.getPicture() == AppConfig.loginState && item.getLevel() == 2 || item.getPicture() == AppConfig.loginState && item.getLevel() == 7 || item.getPicture() == AppConfig.loginState && item.getLevel() == 8) {
                    item.setOwner("100%");
                    returnKey = message.getData().getString("returnkey");
                    if (item.getPicture() != AppConfig.loginState || item.getLevel() != 8) {
                        if (returnKey != null) {
                            item.setShareUrl(returnKey);
                        }
                    }
                }

                // The store is created lazily here; case 26 uses it without this check and so
                // depends on an earlier case 3.
                if (activity.databaseHelper == null) {
                    activity.databaseHelper = new LocalDataStore(activity.getApplicationContext());
                }

                activity.databaseHelper.insertChatMessage(item);
                // Removing and reinserting at the same index stores the updated item while keeping
                // list order.
                activity.messages.remove(position);
                activity.messages.add(position, item);
                activity.chatAdapter.notifyDataSetChanged();
                break;
            case 4:
                Toast.makeText(activity, "录音时间到", 1000).show();
                // Arrives when the recording limit is hit: recording is stopped, the hint is
                // reset, and a voice item is built and sent as type 3 at its new last index.
                activity.stopRecording();
                activity.hintText.setBackgroundResource(R.drawable.sq_back_btn);
                activity.cancelHintLayout.setVisibility(View.GONE);
                activity.recordEndTime = System.currentTimeMillis();
                activity.stopRecording();
                activity.stopRecording();
                ItemInfo2 item2 = new ItemInfo2();
                item2.setSortKey(TimeUtils.currentTimestamp());
                if ("".equals(AppConfig.nickName)) {
                    item2.setExtra(AppConfig.userId);
                } else {
                    item2.setExtra(AppConfig.nickName);
                }

                if ("".equals(AppConfig.avatarUrl)) {
                    item2.setNote("http://" + activity.app.getLoginName() + "/ia/p.png");
                } else {
                    item2.setNote(AppConfig.avatarUrl);
                }

                item2.setEditable(false);

                // The recording reached its maximum length of 60 seconds
                String recordTime = String.valueOf(60);
                item2.setIcon(new StringBuilder(recordTime).append("\"").toString());
                // shareUrl holds the voice file's path, built from the same external storage root
                // as the image cache.
                item2.setShareUrl(Environment.getExternalStorageDirectory() + "/data/newsclient/voice/" + activity.voiceFileName);
                item2.setAuthor(activity.programId);
                activity.messages.add(item2);
                // The adapter is created only if none exists yet, unlike case 0, which always
                // rebuilds it.
                if (activity.chatAdapter == null) {
                    activity.chatAdapter = new NewsListAdapter(activity, activity.messages, activity.mainHandler, activity.newsList);
                    activity.newsList.setAdapter(activity.chatAdapter);
                }

                activity.chatAdapter.notifyDataSetChanged();
                activity.newsList.setSelection(activity.messages.size());
                activity.recordingView.setVisibility(View.GONE);
                int lastIndex = activity.messages.size() - 1;
                new MessageSendThread2(activity, 3, item2, "", lastIndex, (byte) 0).start();
                break;
            case 5:

                try {
                    activity.chatAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 6:

                try {
                    // Appends pendingList at the end while the list is hidden, then clears
                    // pendingList so the same entries are not added twice; finishRefresh runs even
                    // if any step throws.
                    activity.newsList.setVisibility(View.GONE);
                    CCTVNewsActivity.resetRefreshCounter(activity);
                    activity.chatAdapter.imageLoader.resume();
                    activity.messages.addAll(activity.pendingList);
                    activity.chatAdapter.notifyDataSetChanged();
                    activity.pendingList.clear();
                    activity.newsList.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CCTVNewsActivity.finishRefresh(activity);
                break;
            case 7:
                // An empty or null banner list hides the gallery instead of reaching the divisions
                // by size below.
                if (activity.messageList != null && activity.messageList.size() > 0) {
                    activity.homeGallery.setVisibility(View.VISIBLE);
                    activity.messageAdapter = new BannerAdapter3(activity.getApplicationContext(), activity.messageList);
                    activity.homeGallery.setAdapter(activity.messageAdapter);
                    // Start in the middle of the virtual range so the gallery can scroll both ways
                    activity.homeGallery.setSelection(1073741823 / activity.messageList.size() * activity.messageList.size());
                    // The start position is a multiple of the list size, so this index is always
                    // 0: with 3 banners, 1073741823 / 3 * 3 = 1073741823 and 1073741823 % 3 = 0.
                    // So only the first banner's picture name is sent with the 2001_ record.
                    String picUrl = activity.messageList.get(1073741823 / activity.messageList.size() * activity.messageList.size() % activity.messageList.size()).getPicUrl();
                    // 47 and 46 are the char codes of '/' and '.', so this cuts out the file name
                    // the same way ItemClickListener does.
                    String picName = picUrl.substring(picUrl.lastIndexOf(47), picUrl.lastIndexOf(46)).replace("/", "");
                    ThreadPools.execute(new UserOperationTask(activity, (new StringBuilder("2001_")).append(activity.programId).append("_").append(picName).toString()));
                } else {
                    activity.homeGallery.setVisibility(View.GONE);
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
                    Parcelable state = message.getData().getParcelable("state");
                    activity.chatAdapter.notifyDataSetChanged();
                    activity.newsList.setVisibility(View.GONE);
                    // Older entries go to the front at index 0 and the adapter is rebuilt; the
                    // saved state then restores the list's scroll position.
                    activity.messages.addAll(0, activity.pendingList);
                    activity.chatAdapter = new NewsListAdapter(activity, activity.messages, activity.mainHandler, activity.newsList);
                    activity.newsList.setAdapter(activity.chatAdapter);
                    activity.pendingList.clear();
                    activity.newsList.onRestoreInstanceState(state);
                    activity.newsList.setVisibility(View.VISIBLE);
                    activity.newsList.postInvalidate();
                    // On success the case breaks here; after an exception it reaches the outer
                    // break.
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 20:
                // Passing messages.size(), one past the last index, is how this class moves to the
                // bottom of the chat; cases 0 and 4 do the same.
                activity.newsList.setSelection(activity.messages.size());
                break;
            case 21:
                int selectedIndex = message.arg1;
                // Only the upper bound is checked, so arg1 is expected to be non-negative.
                if (selectedIndex < activity.messages.size()) {
                    ItemInfo2 selectedItem = activity.messages.get(selectedIndex);
                    selectedItem.setSelected(true);
                    activity.chatAdapter.notifyDataSetChanged();
                }
                break;
            case 22:
                int textIndex = message.getData().getInt("re_index");
                // A text resend takes its content from the item's shareUrl and sends it as type 1
                // at the same index.
                String content = activity.messages.get(textIndex).getShareUrl();
                MessageSendThread2 textSendThread = new MessageSendThread2(activity, 1, null, content, textIndex, (byte) 0);
                textSendThread.start();
                break;
            case 23:
                int voiceIndex = message.getData().getInt("re_index");
                ItemInfo2 voiceItem = activity.messages.get(voiceIndex);
                MessageSendThread2 voiceSendThread = new MessageSendThread2(activity, 3, voiceItem, null, voiceIndex, (byte) 0);
                voiceSendThread.start();
                break;
            case 24:
                int imageIndex = message.getData().getInt("re_index");
                String imageTime = message.getData().getString("imagetime");
                HdFileUploadThread imageUploadThread = new HdFileUploadThread(activity, imageTime, imageIndex, (byte) 0);
                imageUploadThread.start();
                break;
            case 25:
                Toast.makeText(activity, "服务器删除失败", 1000).show();
                break;
            case 26:
                // arg1 carries the row id, and the bound arguments match it together with the
                // current programId.
                String idText = String.valueOf(message.arg1);
                String id = new StringBuilder(idText).toString();
                activity.databaseHelper.executeQuietly("delete from chatMsgTable where id=? and programid=?", new String[]{id, activity.programId});
                break;
            case 79:
                int uploadIndex = message.getData().getInt("re_index");
                ItemInfo2 uploadItem = activity.messages.get(uploadIndex);
                BatchUploadRunnable2 uploadTask = new BatchUploadRunnable2(activity, uploadItem, uploadIndex);
                // The batch upload runs on its own thread rather than on the ThreadPools used
                // elsewhere.
                Thread uploadThread = new Thread(uploadTask);
                uploadThread.start();
                break;
            default:
                break;
        }

        // The base handler is called after the switch, for every code.
        super.handleMessage(message);
    }
}
