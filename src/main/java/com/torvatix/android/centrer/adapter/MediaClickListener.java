/*
 * Handles taps on a chat message's content. Voice messages, whose share url contains ".amr", play
 * from a local file. When the url is remote and no non-empty cached copy exists,
 * AudioDownloadTask3 fetches it first and reports on the adapter's refreshHandler. Entities with
 * level 1 open a screen chosen by their count field, and most of those branches also queue a
 * DownloadTask. Entities with level 5 look up a prize record in LocalDataStore, then open the
 * prize page, show a toast, or send the user to login, depending on login state.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.torvatix.android.centrer.activity.CCTVChatActivity;
import com.torvatix.android.centrer.activity.GameEggActivity;
import com.torvatix.android.centrer.activity.LoginActivity;
import com.torvatix.android.centrer.activity.MainActivity;
import com.torvatix.android.centrer.activity.PrivateMenony;
import com.torvatix.android.centrer.activity.VoteActivity;
import com.torvatix.android.centrer.config.GlobalConfig;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.model.ItemInfo2;
import com.torvatix.android.centrer.util.DownloadTask;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.io.Serializable;
import java.util.List;

final class MediaClickListener implements View.OnClickListener {
    
    /**
     * The tapped message; index is its position in owner.items.
     */
    private final ItemInfo2 entity;
    
    final ChatAdapter owner;
    
    private final int index;
    
    /**
     * 构造函数
     * 
     * @param owner
     * @param entity
     * @param position
     */
    MediaClickListener(ChatAdapter owner, ItemInfo2 entity, int position) {
        this.owner = owner;
        this.entity = entity;
        this.index = position;
    }
    
    /**
     * 点击消息内容时触发
     */
    public void onClick(View view) {
        
        // 如果是语音，播放语音
        if (entity.getShareUrl().contains(".amr")) {
            
            // 如果是远程地址，下载本地音频
            if (entity.getShareUrl().contains("http://")) {
                
                // 组装音频存放地址
                String localPath = GlobalConfig.voiceDirectory + entity.getShareUrl().hashCode() + ".amr";
                // The cache file is named after the share url's hashCode, so the same url always
                // maps to the same file. For example, a hash of -12345 gives voiceDirectory +
                // "-12345.amr". The directory and any missing parents are created first.
                if (!new File(GlobalConfig.voiceDirectory).exists()) {
                    new File(GlobalConfig.voiceDirectory).mkdirs();
                }
                
                // 如果本地音频文件已经存在，播放音频，否则去下载
                if (new File(localPath).exists() && new File(localPath).length() > 0) {
                    ((ItemInfo2) this.owner.items.get(this.index)).setEnabled(true);
                    // A file that exists but holds 0 bytes counts as missing. A cached file marks
                    // the item enabled and redraws the list before ChatAdapter.playVoice starts,
                    // with no layout passed.
                    this.owner.notifyDataSetChanged();
                    // 播放本地语音
                    ChatAdapter.playVoice(this.owner, localPath, this.index, null);
                    
                } else {
                    
                    // The entity is flagged visible and the list redrawn before the download
                    // thread starts. The result arrives later on refreshHandler with this index
                    // and localPath.
                    this.entity.setVisible(true);
                    this.owner.notifyDataSetChanged();
                    
                    // 开启下载语音线程
                    new Thread(new AudioDownloadTask3(this, this.index, localPath, this.entity)).start();
                }
            } else { // 否则播放本地音频
                
                // 如果本地音频文件已经存在
                if (new File(this.entity.getShareUrl()).exists()
                        && new File(this.entity.getShareUrl()).length() > 0) {
                    ((ItemInfo2) this.owner.items.get(this.index)).setEnabled(true);
                    // A local path whose file is missing or empty does nothing.
                    this.owner.notifyDataSetChanged();
                    // 播放本地语音
                    ChatAdapter.playVoice(this.owner, this.entity.getShareUrl(), this.index, null);
                }
            }
            
        } else if (this.entity.getLevel() == 1) { // 根据类型跳转到相应界面
            // For level 1, count holds the target type and url the target id. A null, empty or "0"
            // url falls back to the author.
            int type = this.entity.getCount();
            String imgUrl = this.entity.getUrl();
            if (imgUrl == null 
                    || imgUrl.equals("")
                    || imgUrl.equals("0")) {
                imgUrl = this.entity.getAuthor();
            }
            Intent intent = new Intent();  
            // For example, author "7", type 2 and url "88" give "hd_7_2_88". Every branch that
            // queues a DownloadTask uses this key with false.
            String key = "hd_" + this.entity.getAuthor() + "_" + type + "_" + imgUrl;
            // Types other than 101, 103, 1, 2 and 5 build the intent but do nothing.
            switch (type) {
            case 101:
                ThreadPools.execute(new DownloadTask(key, this.owner.context, false));
                intent.setClass(this.owner.context, MainActivity.class);
                // Appending "" passes the id as a String extra.
                intent.putExtra("programid", imgUrl + "");
                this.owner.context.startActivity(intent);
                break;
            case 103:
                ThreadPools.execute(new DownloadTask(key, this.owner.context, false));
                intent.setClass(this.owner.context, GameEggActivity.class);
                intent.putExtra("programid", imgUrl + "");
                this.owner.context.startActivity(intent);
                break;
                
                // 跳转到频道聊天界面
            case 1:
                // Type 1 does nothing when the id fell back to the author. Otherwise it opens the
                // channel chat and finishes the current context, which must be a CCTVChatActivity
                // or the cast throws ClassCastException.
                if (!imgUrl.equals(this.entity.getAuthor())) {
                    ThreadPools.execute(new DownloadTask(key, this.owner.context, false));
                    intent.setClass(this.owner.context, CCTVChatActivity.class);
                    intent.putExtra("programid", imgUrl + "");
                    this.owner.context.startActivity(intent);
                    ((CCTVChatActivity) this.owner.context).finish(); // 关闭CCTV直聊模块
                }
                break;
                
                // 跳转到投票界面
            case 2:
                ThreadPools.execute(new DownloadTask(key, this.owner.context, false));
                intent.setClass(this.owner.context, VoteActivity.class);
                intent.putExtra("programid", imgUrl + "");
                this.owner.context.startActivity(intent);
                break;
                
            // Type 5 acts only when loginState is "0"; otherwise the tap has no effect.
            case 5:
                // 若果状态码为零的话，跳入登录页面
                if (AppConfig.loginState.equals("0")) {
                    
                    // statsTag is set before the task is queued, because the operation string is
                    // built from it.
                    AppConfig.statsTag = "ChatMsgViewAdapter";
                    ThreadPools.execute(new UserOperationTask(owner.context, 
                                                    "6001_" + AppConfig.statsTag));
                    
                    intent.setClass(this.owner.context, LoginActivity.class);
                    this.owner.context.startActivity(intent);
                }
                break;
            }
            
        } else if (this.entity.getLevel() == 5) {
            
            // 若果用户编码为空的话，跳入登录页面
            if (AppConfig.userId.equals("")) {
                
                // An empty userId sends the user to login and records the same operation as type
                // 5.
                AppConfig.statsTag = "ChatMsgViewAdapter";
                ThreadPools.execute(new UserOperationTask(owner.context, 
                                                "6001_" + AppConfig.statsTag));
                
                Intent intent = new Intent();
                intent.setClass(this.owner.context, LoginActivity.class);
                this.owner.context.startActivity(intent);
            } else {
                
                // For level 5, count is the prize record id.
                int id = this.entity.getCount();
                
                // 获取中奖数据
                if (this.owner.voiceHelper == null) {
                    // The store is created on first use and kept on the adapter for later taps.
                    this.owner.voiceHelper = new LocalDataStore(this.owner.context);
                }
                // For example, loginState "123" and count 9 give {"123", "9"}; an empty loginState
                // is sent as "-1".
                String[] args = new String[] { AppConfig.loginState.equals("") ? "-1" 
                                                                               : AppConfig.loginState, id + "" };
                List winningList = this.owner.voiceHelper.queryWinPrices("select * from winPrice where suer_id = ? and id=?", args);
                // A null result skips all branches, so the tap does nothing.
                if (winningList != null) {

                    // 匹配跳转地址
                    Intent intent = null;
                    
                    // 若果已登陆了，并且有中奖记录，则跳转奖品详情页面 
                    if (!AppConfig.loginState.equals("0") && winningList.size() != 0) {
                        // The four branches cover every mix of loginState "0" and empty or
                        // non-empty results. Any non-empty result opens PrivateMenony with the
                        // first record, logged in or not.
                        intent = new Intent(this.owner.context, PrivateMenony.class);
                        // The record is cast to Serializable for the extra; a record type that is
                        // not Serializable throws ClassCastException here.
                        intent.putExtra("programid", (Serializable) winningList.get(0));
                        this.owner.context.startActivity(intent);
                    } else if (!AppConfig.loginState.equals("0") && winningList.size() == 0) { // 已登录并且不是中奖用户
                        
                        // Logged in with no matching record: the prize belongs to another account.
                        Toast.makeText(this.owner.context, 
                                       "此奖不属于此账户，请您更换账户后重试。", 2000).show();
                    } else if (AppConfig.loginState.equals("0") && winningList.size() == 0) { // 未登录并且没有中奖记录
                        
                        // Not logged in and no record: a toast, the login operation record, then
                        // the login screen.
                        Toast.makeText(this.owner.context, 
                                       "请您先登录,之后查看中奖详情", 2000).show();
                        
                        AppConfig.statsTag = "ChatMsgViewAdapter";
                        ThreadPools.execute(new UserOperationTask(owner.context, 
                                                        "6001_" + AppConfig.statsTag));
                        
                        intent = new Intent();
                        intent.setClass(this.owner.context, LoginActivity.class);
                        this.owner.context.startActivity(intent);
                    } else if (AppConfig.loginState.equals("0") && winningList.size() != 0) { // 要是未登陆，中奖记录一条
                        
                        intent = new Intent(this.owner.context, PrivateMenony.class);
                        intent.putExtra("programid", (Serializable) winningList.get(0));
                        this.owner.context.startActivity(intent);
                    }
                }
            }
        }
        
    }
    
}
