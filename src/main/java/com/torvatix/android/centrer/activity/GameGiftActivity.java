/*
 * Shows a list of game gifts. Gifts passed in the launching intent are used if there are any;
 * otherwise a background thread runs GameGiftLoadTask. loadGifts fetches gamegift.php from the
 * host in ContantApp's login name, fills giftList, and posts 1 to the handler when gifts were
 * parsed and 2 when the list is empty or the fetch fails. A spinner dialog is shown while loading.
 * onDestroy drops pending handler messages, dismisses the dialog and closes the LocalDataStore.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.model.GameGift;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;

public class GameGiftActivity extends Activity { 
	com.torvatix.android.centrer.adapter.GiftAdapter giftAdapter;
	private RelativeLayout titleLayout;
	private Button leftButton;
	private Button rightButton;
	private TextView titleText;
	private com.torvatix.android.centrer.db.LocalDataStore database;
	com.torvatix.android.centrer.http.HttpHelper httpClient;
	boolean loading;
	ListView giftListView;
	ProgressDialog loadingDialog;
	Handler handler;
	/**
	 * Raw list of GameGift objects, filled either from the intent bundle or by loadGifts.
	 */
	ArrayList giftList;		
	ContantApp app = null;
	TextView emptyText;
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.gift);  

        
        titleLayout = (RelativeLayout) findViewById(R.id.rl_top_title);
        leftButton = (Button) titleLayout.findViewById(R.id.btn_top_left);
        rightButton = (Button) titleLayout.findViewById(R.id.btn_top_right);
        titleText = (TextView) titleLayout.findViewById(R.id.tv_top_title);
        
       rightButton.setVisibility(View.GONE);
        titleText.setText("礼物");
        
        leftButton.setOnClickListener( new GameGiftCloseListener(this));
        rightButton.setOnClickListener( new GameGiftNoopClickListener(this));
        
        giftListView = (ListView) findViewById(R.id.lv_gift);
  
        giftListView.setOnScrollListener(new GameGiftScrollListener(this));
        
        emptyText = (TextView) findViewById(R.id.tv_none);
        
        // Shown before any data exists. onDestroy dismisses it if it is still up.
        if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
		}
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setTitle("请稍等");
		loadingDialog.setMessage("正在读取数据，请稍等");
		loadingDialog.show();
		
        if (database == null) {
			database = new com.torvatix.android.centrer.db.LocalDataStore(this);
		}
        
        // The login name is used as the host in loadGifts' URL. When it is unset, the value from
        // queryRandomServiceIp is stored first.
        app = (ContantApp)getApplication();
		if(app.getLoginName()==null){
			app.setLoginName(database.queryRandomServiceIp());
		}
		
		// Must be created before restoreGifts, which sends messages to it.
		handler = new GameGiftMessageHandler(this);
		restoreGifts();
    }
	
	  protected void onDestroy() {
	    	super.onDestroy();
	    	if (handler != null) {
				// Passing null removes every pending callback and message, so none is handled
				// after destruction.
				handler.removeCallbacksAndMessages(null);
			}
	    	if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
	    	if (database != null) {
				database.close2();	
			}
	    }
	  
	  private void restoreGifts(){
		  Intent intent = getIntent();
		  // Requires a bundle extra named "GameGiftActivity"; without it getBundleExtra returns
		  // null and this call throws. A missing "giftsize" gives 0.
		  int size =	intent.getBundleExtra("GameGiftActivity").getInt("giftsize", 0);
		  giftList=new ArrayList();
			// Gifts are stored under keys "0", "1", …; with giftsize 3 it reads keys "0" to "2"
			// and sends message 1 three times, once per gift.
			for (int i = 0; i < size; i++) {
				giftList.add((GameGift) intent.getBundleExtra("GameGiftActivity")
						.getSerializable(String.valueOf(i)));
				handler.sendEmptyMessage(1);
			}
			// giftList was just created, so this starts a network load only when the bundle held
			// no gifts.
			if (giftList ==null || size==0 || giftList.size()==0) {
				new  Thread( new GameGiftLoadTask(this)).start();
			}
		}
	    
	  /**
	   * A non-null list is cleared in place, because size() >= 0 holds for any list. Spaces in the
	   * device model become underscores, e.g. "Pixel 7" → "Pixel_7".
	   */
	  static void loadGifts(GameGiftActivity activity) {
		  if (activity.giftList != null && activity.giftList.size() >= 0) {
			  activity.giftList.clear();
		  } else {
			  activity.giftList = new ArrayList();
		  }
		  String nurl = "http://" + activity.app.getLoginName() + "/pf/gamegift.php?imei=" + AppConfig.imei
				  + "&versioncode=" + AppConfig.versionCode + "&area=" + AppConfig.area + "&netstat="
				  + com.torvatix.android.centrer.util.NetworkUtil.getNetworkType(activity.getApplicationContext())
				  + "&phonetype=" + Build.MODEL.replaceAll(" ", "_") + "&userid=" + AppConfig.loginState;
		  if (activity.httpClient == null) {
			  activity.httpClient = new com.torvatix.android.centrer.http.HttpHelper();
		  }
		  try {
			  String content = activity.httpClient.fetchText(nurl, activity);
			  new ArrayList();
			  ArrayList list = com.torvatix.android.centrer.http.JsonParser.parseGiftList(content);
			  // An empty parse result and an exception both produce message 2, so the handler
			  // cannot tell "no gifts" from a failed request.
			  if (list.size() > 0) {
				  activity.giftList.addAll(list);
				  activity.handler.sendEmptyMessage(1);
			  } else {
				  activity.handler.sendEmptyMessage(2);
			  }
		  } catch (Exception e) {
			  activity.handler.sendEmptyMessage(2);
			  e.printStackTrace();
		  }
	  }

	


}
