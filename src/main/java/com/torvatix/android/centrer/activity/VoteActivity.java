/*
 * Voting page for one program, identified by the programid extra. onCreate makes sure
 * ChatListenerService runs, records screen metrics in AppConfig, wires the list and buttons,
 * creates a VoteHandler and hands VoteLoadTask and VoteListTask to ThreadPools. The load methods
 * build request URLs with app.getLoginName() as host plus AppConfig device fields, fetch them
 * through one lazily created HttpHelper, and parse the results into voteItems, adInfo or a list of
 * Interaction records. Submitting gathers the chosen items' ids into selectedIds, clears their
 * selection and queues VoteSubmitTask and AdTrackingTask.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.CheckableListAdapter;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.model.Interaction;
import com.torvatix.android.centrer.model.LeaveMessageAd;
import com.torvatix.android.centrer.model.VoteObject;
import com.torvatix.android.centrer.service.ChatListenerService;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 投票页面
 */
public class VoteActivity extends Activity implements OnClickListener {

    Button submitButton;
    CheckableListAdapter adapter;
    ImageView imageView;
    ArrayList voteItems;
    ListView listView;
    TextView emptyView;
    String programId;
    Context context;
    ContantApp app;
    LeaveMessageAd adInfo;
    HttpHelper httpClient;
    private LocalDataStore cacheManager;
    Handler handler;
    /**
     * In this class selectedItems is only sized, shrunk and cleared; which items are chosen is
     * read from each VoteObject's isSelected flag.
     */
    ArrayList selectedItems = new ArrayList();
    /**
     * Comma-terminated list of chosen ids built by onClick, so ids 3 and 7 give "3,7,". It is
     * appended to on each submit and never reset in this class.
     */
    String selectedIds = "";
    private Button backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        boolean pushServiceRunning = false;
        for (ActivityManager.RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if ("com.torvatix.android.centrer.service.ChatListenerService".equals(service.service
                    .getClassName())) {
                pushServiceRunning = true;
                break;
            }

        }
        if (pushServiceRunning == false) {
            Intent pushServiceIntent = new Intent(
                    getApplicationContext(), ChatListenerService.class);
            startService(pushServiceIntent);
        }

        setContentView(R.layout.vote);

        Intent intent = getIntent();
        programId = intent.getStringExtra("programid");

        app = (ContantApp) this.getApplication();

        CommonUtil.items.add(this);
        context = this;
        selectedItems.clear();

        setContentView(R.layout.vote);
        // 记录屏幕宽高和密度
        DisplayMetrics dm = new DisplayMetrics();
        // Screen width, height and density are written to static AppConfig fields, where other
        // code can read them without a Display.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        AppConfig.screenWidth = dm.widthPixels;
        AppConfig.screenHeight = dm.heightPixels;
        AppConfig.density = dm.density;


        submitButton = (Button) findViewById(R.id.bt_submit);
        imageView = (ImageView) findViewById(R.id.imageView1);
        listView = (ListView) findViewById(R.id.lv_votelist);
        emptyView = (TextView) findViewById(R.id.tv_empty);
        backButton = (Button) findViewById(R.id.submit_bt);
        listView.setOnItemLongClickListener(new VoteItemLongClickListener(this));


        listView.setOnItemClickListener(new VoteItemClickListener(this));

        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);


        // VoteLoadTask and VoteListTask each receive this activity; the handler is assigned first,
        // so it is already set when either task starts.
        handler = new VoteHandler(this);

        ThreadPools.execute(new VoteLoadTask(this));
        ThreadPools.execute(new VoteListTask(this));

    }

    /**
     * 后退按钮时调用的方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes to Home only when app.getHeight() is 0, then finishes. False is returned
            // for every key, including keys not handled here.
            if (app.getHeight() == 0) {
                Intent intent = new Intent(getApplicationContext(), Home.class);
                startActivity(intent);
            }
            finish();
            return false;
        }
        return false;

    }


    /**
     * 按钮点击事件的处理函数
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.bt_submit:
                // With nothing chosen, the button gets the over background and a toast is shown;
                // no task is queued.
                if (selectedItems.size() > 0) {

                    // After each match, i is set to -1, so the loop restarts from index 0, and
                    // clearing the match's flag lets the rescan finish. Example: ids 3, 5 and 7
                    // with 3 and 7 selected. Index 0 adds "3,". The rescan skips 3 and 5, then
                    // index 2 adds "7,". The last rescan finds no flag set, leaving "3,7,".
                    for (int i = 0; i < voteItems.size(); i++) {
                        if (((VoteObject) voteItems.get(i)).isSelected()) {
                            selectedIds += ((VoteObject) voteItems.get(i)).getId() + ",";
                            ((VoteObject) voteItems.get(i)).setSelected(false);
                            // Each match removes one entry from the head of selectedItems; the
                            // clear below empties whatever remains.
                            selectedItems.remove(0);
                            i = -1;
                        }
                    }
                    selectedItems.clear();
                    // A non-empty list keeps the button enabled with the submit background; an
                    // empty list disables it and swaps the list for the "暂无记录" text.
                    if (voteItems.size() > 0) {
                        submitButton.setBackgroundResource(R.drawable.vote_submit);
                        submitButton.setTag("over");
                    } else {
                        submitButton.setBackgroundResource(R.drawable.vote_btn_submit_over);
                        submitButton.setTag("over");
                        submitButton.setEnabled(false);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setText("暂无记录");
                        listView.setVisibility(View.GONE);
                    }
                    try {
                        // Both tasks are queued only after selectedIds is complete. An exception
                        // while queuing is printed, and the toast still shows.
                        ThreadPools.execute(new VoteSubmitTask(this));
                        ThreadPools.execute(new AdTrackingTask(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    Toast.makeText(getApplicationContext(), "投票提交中，请稍候", 1000)
                            .show();
                    adapter.notifyDataSetChanged();
                } else {
                    submitButton.setBackgroundResource(R.drawable.vote_btn_submit_over);
                    Toast.makeText(getApplicationContext(), "没有选中项", 1000).show();
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                break;
            case R.id.submit_bt:
                if (app.getHeight() == 0) {
                    Intent intent = new Intent(getApplicationContext(),
                            Home.class);
                    startActivity(intent);
                }
                finish();
                break;
        }
    }

    /**
     * Fetches voting data for votingId and stores one returned Interaction, tagged with
     * AppConfig.loginState as extra info, through cacheManager.insertPushDetail. It then
     * broadcasts datatype 0 on the home receiver action. Returns the parsed list, or null when the
     * fetch or the parsing threw.
     */
    final List loadVoting(String votingId) {

        ArrayList<Interaction> chatMessages = null;

        String nextUrl = "http://" + app.getLoginName() + "/ia/voting_" + this.programId + "?imei=" + AppConfig.imei + "&versioncode="
                + AppConfig.versionCode + "&area=" + AppConfig.area + "&userid="
                + AppConfig.loginState + "&votingid=" + votingId;


        if (httpClient == null) {
            httpClient = new HttpHelper();
        }
        if (cacheManager == null) {
            cacheManager = new LocalDataStore(this);
        }
        try {

            String jsonText = httpClient.fetchText(nextUrl, this);
            chatMessages = JsonParser.parseChatMessages(jsonText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // random.nextInt(size - 1) yields an index from 0 to size - 2, so with 3 messages num is 0
        // or 1. A single message takes its own branch because nextInt(0) throws. A null or empty
        // list stores nothing.
        if (chatMessages != null && chatMessages.size() > 1) {
            Random random = new Random();
            int num = random.nextInt(chatMessages.size() - 1);
            ((Interaction) chatMessages.get(num)).setExtraInfo(AppConfig.loginState);

            cacheManager.insertPushDetail((Interaction) chatMessages.get(num));
        } else if (chatMessages != null && chatMessages.size() == 1) {
            ((Interaction) chatMessages.get(0)).setExtraInfo(AppConfig.loginState);
            cacheManager.insertPushDetail((Interaction) chatMessages.get(0));
        }

        // The broadcast is sent whether or not anything was stored.
        Intent intent = new Intent("com.torvatix.android.home.receiver");

        intent.putExtra("datatype", "0");
        this.sendBroadcast(intent);

        return chatMessages;
    }

    /**
     * 加载投票页的广告信息
     */
    void loadAdInfo() {
        String adUrl = "http://" + app.getLoginName() + "/ia/votingad_" + programId + "?imei=" + AppConfig.imei
                + "&versioncode=" + AppConfig.versionCode + "&area=" + AppConfig.area + "&userid="
                + AppConfig.loginState;
        // adInfo is reset to an empty LeaveMessageAd first, so a request that throws leaves an
        // empty object rather than the previous one.
        adInfo = new LeaveMessageAd();
        if (httpClient == null) {
            httpClient = new HttpHelper();
        }
        try {
            adInfo = JsonParser.parsePicture(httpClient.fetchText(adUrl, this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载投票选项列表
     */
    void loadVoteList() {
        String listUrl = "http://" + app.getLoginName() + "/ia/votinglist_" + programId + "?imei=" + AppConfig.imei
                + "&versioncode=" + AppConfig.versionCode + "&area=" + AppConfig.area + "&userid="
                + AppConfig.loginState;
        adInfo = new LeaveMessageAd();
        if (httpClient == null) {
            httpClient = new HttpHelper();
        }
        try {
            // On an exception voteItems keeps its previous value, which is null before the first
            // successful load.
            voteItems = JsonParser.parseNoticeList(httpClient.fetchText(listUrl, this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当这个Activity彻底销毁时调用的方法
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // close2 runs only if a load method created the store; httpClient is dropped so it is not
        // reused after destruction.
        if (cacheManager != null) {
            cacheManager.close2();
        }
        if (httpClient != null) {
            httpClient = null;
        }
    }

}
