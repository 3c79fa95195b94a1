/*
 * Decides what a tap on a message row does, using the item's fields. A share URL containing ".amr"
 * is a voice clip. Level 1 items open a page chosen by count, and level 5 items show a prize
 * record looked up in the local winPrice table. Remote clips are cached under
 * GlobalConfig.voiceDirectory; a missing or empty cache file starts an AudioDownloadTask, and
 * otherwise the clip is played through MessageAdapter.playVoice. The listener uses the adapter's
 * messages, context and localDataStore, creating localDataStore on first need.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.torvatix.android.centrer.activity.GameEggActivity;
import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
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

// 消息项点击监听事件 - 处理语音播放、节目跳转和中奖详情
final class MessageItemClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    private final int position;
    private final ItemInfo2 item;

    MessageItemClickListener(MessageAdapter messageAdapter, ItemInfo2 itemInfo, int pos) {
        this.adapter = messageAdapter;
        this.item = itemInfo;
        this.position = pos;
    }

    @Override
    public final void onClick(View view) {
        // The ".amr" test comes first, so any item whose share URL contains ".amr" is handled as
        // voice, whatever its level.
        if (this.item.getShareUrl().contains(".amr")) {
            if (this.item.getShareUrl().contains("http://")) {
                // The cache name is the URL's hashCode plus ".amr", so a URL hashing to -12345
                // maps to voiceDirectory + "-12345.amr". The same URL always finds the same file.
                // voiceDirectory is joined without a separator, so the name is appended straight
                // onto it.
                String voicePath = GlobalConfig.voiceDirectory + this.item.getShareUrl().hashCode() + ".amr";
                if (!new File(GlobalConfig.voiceDirectory).exists()) {
                    new File(GlobalConfig.voiceDirectory).mkdirs();
                }
                // A zero-length file counts as missing. Because AudioDownloadTask deletes a failed
                // download, the next tap tries again.
                if (!new File(voicePath).exists() || new File(voicePath).length() <= 0) {
                    this.item.setVisible(true);
                    this.adapter.notifyDataSetChanged();
                    // The visible flag is set and the list refreshed before the download thread
                    // starts; the task reports back through the adapter's deleteHandler.
                    new Thread(new AudioDownloadTask(this, this.position, voicePath, this.item)).start();
                } else {
                    ((ItemInfo2) this.adapter.messages.get(this.position)).setEnabled(true);
                    this.adapter.notifyDataSetChanged();
                    // Before playing, the entry at this position in the adapter's list is marked
                    // enabled and the list is redrawn. The position must still be a valid index
                    // into messages.
                    MessageAdapter.playVoice(this.adapter, voicePath, this.position, null);
                }
            } else if (new File(this.item.getShareUrl()).exists() && new File(this.item.getShareUrl()).length() > 0) {
                ((ItemInfo2) this.adapter.messages.get(this.position)).setEnabled(true);
                // A local path is played only if the file exists and is not empty; otherwise the
                // tap does nothing.
                this.adapter.notifyDataSetChanged();
                MessageAdapter.playVoice(this.adapter, this.item.getShareUrl(), this.position, null);
            }
        } else if (this.item.getLevel() == 1) {
            int count = this.item.getCount();
            String url = this.item.getUrl();
            String author = this.item.getAuthor();
            // An empty or "0" URL falls back to the author, so url "0" with author "77" becomes
            // "77".
            if (url == null || url.equals("") || url.equals("0")) {
                url = author;
            }
            Intent intent = new Intent();
            // This is the tracking key passed to DownloadTask. For author "77", count 2 and url
            // "15" it is "hd_77_2_15".
            String statsKey = "hd_" + this.item.getAuthor() + "_" + count + "_" + url;
            switch (count) {
                case 1:
                    // Case 1 does nothing when url equals the author, which includes the fallback
                    // case. Otherwise it finishes the current context, which is cast to
                    // LeaveMessageActivity3, so the adapter's context must be that activity.
                    if (!url.equals(this.item.getAuthor())) {
                        ThreadPools.execute(new DownloadTask(statsKey, this.adapter.context, false));
                        intent.setClass(this.adapter.context, LeaveMessageActivity3.class);
                        intent.putExtra("programid", url + "");
                        this.adapter.context.startActivity(intent);
                        ((LeaveMessageActivity3) this.adapter.context).finish();
                        break;
                    } else {
                        return;
                    }
                case 2:
                    ThreadPools.execute(new DownloadTask(statsKey, this.adapter.context, false));
                    intent.setClass(this.adapter.context, VoteActivity.class);
                    intent.putExtra("programid", url + "");
                    this.adapter.context.startActivity(intent);
                    break;
                case 5:
                    // Case 5 acts only when loginState is "0". It records
                    // "6001_ChatMsgViewAdapter" and opens LoginActivity.
                    if (AppConfig.loginState.equals("0")) {
                        AppConfig.statsTag = "ChatMsgViewAdapter";
                        ThreadPools.execute(new UserOperationTask(this.adapter.context, "6001_" + AppConfig.statsTag));
                        intent.setClass(this.adapter.context, LoginActivity.class);
                        this.adapter.context.startActivity(intent);
                        break;
                    } else {
                        return;
                    }
                case 101:
                    ThreadPools.execute(new DownloadTask(statsKey, this.adapter.context, false));
                    intent.setClass(this.adapter.context, MainActivity.class);
                    intent.putExtra("programid", url + "");
                    this.adapter.context.startActivity(intent);
                    break;
                case 103:
                    ThreadPools.execute(new DownloadTask(statsKey, this.adapter.context, false));
                    intent.setClass(this.adapter.context, GameEggActivity.class);
                    intent.putExtra("programid", url + "");
                    this.adapter.context.startActivity(intent);
                    break;
                // Any other count returns, and the unused intent is dropped.
                default:
                    return;
            }
        } else if (this.item.getLevel() == 5) {
            // This branch tests AppConfig.userId to decide whether to log in, while the prize
            // checks below test AppConfig.loginState.
            if (AppConfig.userId.equals("")) {
                AppConfig.statsTag = "ChatMsgViewAdapter";
                ThreadPools.execute(new UserOperationTask(this.adapter.context, "6001_" + AppConfig.statsTag));
                Intent loginIntent = new Intent();
                loginIntent.setClass(this.adapter.context, LoginActivity.class);
                this.adapter.context.startActivity(loginIntent);
            } else {
                int count = this.item.getCount();
                // The store is created on first use and kept on the adapter, so later taps reuse
                // it.
                if (this.adapter.localDataStore == null) {
                    this.adapter.localDataStore = new LocalDataStore(this.adapter.context);
                }
                // The arguments are the login state, or "-1" when it is empty, and the count used
                // as the record id. For example, login state "" and count 3 give {"-1", "3"}.
                String[] args = new String[]{AppConfig.loginState.equals("") ? "-1" : AppConfig.loginState, count + ""};
                List winPrices = this.adapter.localDataStore.queryWinPrices("select * from winPrice where suer_id = ? and id=?", args);
                if (winPrices == null) {
                    return;
                }
                // With loginState "0", a found record opens the detail page and no record asks the
                // user to log in. With any other state, no record shows the wrong-account toast
                // and a found record opens the detail page.
                if (AppConfig.loginState.equals("0") && winPrices.size() > 0) {
                    Intent detailIntent = new Intent(this.adapter.context, PrivateMenony.class);
                    // The first matching record is sent under "programid". The cast requires the
                    // record type to be Serializable.
                    detailIntent.putExtra("programid", (Serializable) winPrices.get(0));
                    this.adapter.context.startActivity(detailIntent);
                } else if (!AppConfig.loginState.equals("0") && winPrices.size() == 0) {
                    Toast.makeText(this.adapter.context, "此奖不属于此账户，请您更换账户后重试。", 2000).show();
                } else if (AppConfig.loginState.equals("0") && winPrices.size() == 0) {
                    Toast.makeText(this.adapter.context, "请您先登录,之后查看中奖详情", 2000).show();
                    AppConfig.statsTag = "ChatMsgViewAdapter";
                    ThreadPools.execute(new UserOperationTask(this.adapter.context, "6001_" + AppConfig.statsTag));
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(this.adapter.context, LoginActivity.class);
                    this.adapter.context.startActivity(loginIntent);
                } else {
                    Intent detailIntent = new Intent(this.adapter.context, PrivateMenony.class);
                    detailIntent.putExtra("programid", (Serializable) winPrices.get(0));
                    this.adapter.context.startActivity(detailIntent);
                }
            }
        }
    }
}
