/*
 * Shows a paged list of games of one type fetched from a server, one inflated row per game, each
 * with a button whose label and click handler follow that game's install and download state.
 * onCreate sets up the title bar, starts a GameLoadTask thread for the type passed in the intent
 * and registers a receiver for package installs and removals. loadGames does the network fetch on
 * its caller's thread and reports the outcome to the handler as message codes. The games list and
 * the gameButtons array share indexes, and every row's DownloadItem is kept so its downloader can
 * be stopped on back or destroy.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.download.DownloadDao;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.download2.DownloadItem;
import com.torvatix.android.centrer.image.ImageLoader;
import com.torvatix.android.centrer.model.GameDetail;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.util.ApkFiles;
import com.torvatix.android.centrer.util.AppLauncher;
import com.torvatix.android.centrer.util.NetworkUtil;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.centrer.util.UserOperationTask;
import com.torvatix.android.core.config.AppConfig;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OtherGame extends Activity  {
// store infomation :handler inflater button container  game dataStore
    private ContantApp app =null;
   /**
    * Receives codes from loadGames: 0 for a loaded first page, 1 for an appended page, 2 for an
    * empty first page and 3 for an empty later page.
    */
   Handler handler;
   LinearLayout gameContainer;
   private LayoutInflater inflater;
   /**
    * Indexed in step with games, so button i belongs to games.get(i); it must already have a slot
    * for each row, because addGameView writes into it without allocating.
    */
   Button[] gameButtons;
   List games;
   private LocalDataStore dataStore;
   private HttpHelper http;

 // title infomation 
   private TextView titleView;
   private Button backButton,rightButton;
   private RelativeLayout titleBar;
   private String title;
   private int gameType;
    
   private PackageChangeReceiver packageReceiver;
	/**
	 * Holds one DownloadItem per added row, so back and onDestroy can stop their downloaders.
	 */
	List downloadItems = new ArrayList();
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.othergame);
		//组装包receiver
		packageReceiver = new PackageChangeReceiver(this);
		   if(dataStore==null){
		    	
		    	dataStore=new LocalDataStore(OtherGame.this);
		    }
		   app=(ContantApp)getApplication();
		   // When the application has no login name, a random service address from the local store
		   // is used instead; loadGames builds its URL host from this value, so it must be set
		   // before loading.
		   if(app.getLoginName()==null)app.setLoginName(dataStore.queryRandomServiceIp());
		// Missing extras give type 0 and a null title.
		gameType = getIntent().getIntExtra("OtherGame",0);
		title = getIntent().getStringExtra("OtherGameTitlename");

		
		  //titlebar=========
				titleBar=(RelativeLayout)findViewById(R.id.title_bar_layout);
				backButton=(Button)titleBar.findViewById(R.id.back_button);
				rightButton=(Button) titleBar.findViewById(R.id.right_button);
				titleView=(TextView)titleBar.findViewById(R.id.caption_view);
				rightButton.setVisibility(View.GONE);
				titleView.setText(title);
				backButton.setOnClickListener(new ExitClickListener2(this));
				rightButton.setOnClickListener(new NoOpClickListener2(this));
				//titlebar=========
		new Thread(new GameLoadTask(OtherGame.this,gameType)).start();
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		gameContainer = (LinearLayout)findViewById(R.id.layout);
		handler = new OtherGameHandler(OtherGame.this);
		
		  //获取程序安装卸载
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);  
		// Both filters need the "package" data scheme to match these broadcasts, and both feed the
		// same receiver that onDestroy unregisters.
		IntentFilter intentFilter2 = new IntentFilter(Intent.ACTION_PACKAGE_ADDED); 
		intentFilter.addDataScheme("package");
		intentFilter2.addDataScheme("package");
		registerReceiver(packageReceiver , intentFilter); 
		registerReceiver(packageReceiver, intentFilter2);
		
		ThreadPools.execute(new UserOperationTask(OtherGame.this,"3023"));//使用记录
	}
    /**
     * Blocks on the network, so callers must run off the UI thread. Page 1 replaces the list and
     * any later page appends to it: with 10 items on page 1, games becomes those 10 and code 0 is
     * sent, while an empty page 2 leaves games as it was and sends code 3. A failed fetch or parse
     * is printed and sends no message.
     */
    final void loadGames(int page,int TaskType) {
		
		if(games == null || games.size() < 0) {
			games = new ArrayList();
		}else if(page == 1) {
			games.clear();
		}
		// The path carries type and page, so type 5 page 2 requests /ia/game_5_2; spaces in the
		// device model become underscores to keep the query string unbroken.
		String url = "http://"+app.getLoginName()+"/ia/game_"+TaskType+"_"+page+"?imei="+AppConfig.imei+"&versioncode="+AppConfig.versionCode+
	    "&area="+AppConfig.area+"&netstat="+NetworkUtil.getNetworkType(getApplicationContext())+"&phonetype="+Build.MODEL.replaceAll(" ", "_")+
	    "&username="+AppConfig.userId+"&userid="+AppConfig.userId+"&option=1&password="+AppConfig.password;
		if(http == null) {
			http = new HttpHelper();
		}
		try {
			String json = http.fetchText(url, this);
			List rets = new ArrayList();
			rets = JsonParser.parseAppList(json);
			// An empty first page leaves games empty, since the list was cleared above.
			if(page == 1) {
				if(rets.size() > 0) {
					games = rets;
					handler.sendEmptyMessage(0);
				}else {
					handler.sendEmptyMessage(2);
				}
			}else {
				if(rets.size() > 0) {
					games.addAll(rets);
					handler.sendEmptyMessage(1);
				}else {
					handler.sendEmptyMessage(3);
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
    // loads the list only when nothing has been loaded yet; retries once on error
    static void loadGamesIfEmpty(OtherGame activity, int page, int TaskType) {
		try {
			if(activity.games == null || activity.games.size() <= 0) {
				activity.loadGames(page, TaskType);
			}
		}catch(Exception e) {
			e.printStackTrace();
			activity.loadGames(page, TaskType);
		}
	}
    /**
     * Builds the row for the game at index by walking fixed child positions of
     * othergame_list_item, so the layout's child order is a contract and reordering it breaks
     * these casts. It touches views, so it must run on the UI thread.
     */
    static void addGameView(OtherGame activity, GameDetail game, int index) {
		// game item layout
		RelativeLayout layout = (RelativeLayout) ((LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.othergame_list_item, null);
		layout.setOnLongClickListener(new UninstallLongClickListener(activity, game));
		LinearLayout content = (LinearLayout) layout.getChildAt(0);
		// Stored at the game's index so onActivityResult can find this button by game id.
		activity.gameButtons[index] = (Button) layout.getChildAt(1);
		layout.setOnClickListener(new GameDetailClickListener(activity, index, game));
		Button extraButton = (Button) layout.getChildAt(2);
		extraButton.setVisibility(View.GONE);
		ImageView iconView = (ImageView) content.getChildAt(1);
		String iconUrl = game.getLogo();
		iconView.setTag(iconUrl);
		ImageLoader.display(iconUrl, iconView, 0, activity, 1, -1);
		ImageLoader.refreshPending();
		LinearLayout infoLayout = (LinearLayout) content.getChildAt(2);
		((TextView) infoLayout.getChildAt(0)).setText(game.getTitle());
		LinearLayout statusLayout = (LinearLayout) infoLayout.getChildAt(2);
		TextView progressText = (TextView) statusLayout.getChildAt(0);
		TextView infoText = (TextView) statusLayout.getChildAt(1);
		TextView sizeText = (TextView) statusLayout.getChildAt(2);
		infoText.setText(game.getContent());
		FrameLayout barLayout = (FrameLayout) infoLayout.getChildAt(1);
		ProgressBar progressBar = (ProgressBar) barLayout.getChildAt(0);
		RatingBar ratingBar = (RatingBar) barLayout.getChildAt(1);
		ratingBar.setNumStars(Integer.valueOf(game.getStar()));
		ResolveInfo installed = AppLauncher.resolveLauncher(activity.getApplicationContext(), game.getInstallPackage());
		Long downloaded = new DownloadDao(activity).getTotalDownloadLength(game.getId());
		String unit = "";
		double size = 0.0;
		String sizeString = game.getSize();
		// getSize and getStar must parse as numbers; a non-numeric value throws here, before the
		// row is added.
		Long total = Long.valueOf(sizeString);
		// A total of 3145728 bytes passes both tests and shows 3.0MB; a total of zero shows 0.0
		// with no unit.
		if(total > 0L) {
			size = total.longValue() / 1024.0;
			unit = "KB";
			if(total.longValue() / 1024.0 / 1024.0 > 0.0) {
				size = total.longValue() / 1024.0 / 1024.0;
				unit = "MB";
			}
		}
		// Rounds half up to two decimals, so 1.23456 becomes 1.23.
		double rounded = new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		sizeText.setText(new StringBuilder(String.valueOf(rounded)).append(unit).toString());
		Long totalSize = Long.valueOf(sizeString);
		// A package with a launchable activity counts as installed; otherwise the label comes from
		// the stored download length compared with the declared size.
		if(installed != null) {
			activity.gameButtons[index].setText("\u6253\u5f00");
			extraButton.setVisibility(View.GONE);
		}else {
			File apkFile = ApkFiles.getApkFile(game.getTitle());
			// A nonzero download below the total swaps rating, info and size for progress. For 512
			// of 2048 bytes, 100*512/2048 gives 25; multiplying before dividing keeps the
			// percentage from truncating to 0.
			if(downloaded != null && downloaded.longValue() != 0L && downloaded < total) {
				progressBar.setVisibility(View.VISIBLE);
				progressText.setVisibility(View.VISIBLE);
				ratingBar.setVisibility(View.INVISIBLE);
				infoText.setVisibility(View.INVISIBLE);
				sizeText.setVisibility(View.INVISIBLE);
				activity.gameButtons[index].setText("\u7ee7\u7eed");
				if(downloaded <= totalSize) {
					progressBar.setProgress((int) (100L * downloaded.longValue() / totalSize.longValue()));
					progressText.setText(" \u5df2\u4e0b\u8f7d\uff1a" + (int) (100L * downloaded.longValue() / totalSize.longValue()) + "%");
				}else {
					progressBar.setProgress(99);
					progressText.setText(" \u5df2\u4e0b\u8f7d\uff1a99%");
				}
			}else if(downloaded >= total && apkFile != null) {
				// A finished download whose APK file is found by title gets the install label.
				activity.gameButtons[index].setText("\u5b89\u88c5");
			}
		}
		try {
			// The DownloadItem receives this row's views and installed state and serves as the
			// button's click handler.
			DownloadItem item = new DownloadItem(activity, infoText, sizeText, ratingBar, progressBar, installed, progressText, game);
			activity.gameButtons[index].setOnClickListener(item);
			activity.downloadItems.add(item);
			activity.gameButtons[index].setOnLongClickListener(new GameLongClickListener(activity, game, index));
			extraButton.setOnClickListener(new GameActionClickListener(activity, game));
			// The row is added only if the listener setup succeeds; on an exception it is left out
			// while gameButtons[index] stays set.
			activity.gameContainer.addView(layout);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
    @Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Stops each row's downloader before finishing; returning true consumes the key so super
		// never sees it.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			for(int i=0;i<downloadItems.size();i++) {
				if(((DownloadItem)downloadItems.get(i)).getDownloader() != null) {
					((DownloadItem)downloadItems.get(i)).getDownloader().stop();
				}
			}
			finish();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	
		// Only result code 20 is handled, and data must carry extras. isdownnow 1 sets the label
		// and also clicks the button, so its DownloadItem acts at once; 2, 3 and 4 only change the
		// label.
		if(20 == resultCode) {
			int gameid = data.getExtras().getInt("gameid",-1);
			int isdownnow = data.getExtras().getInt("isdownnow", -1);
			// A linear scan that relies on gameButtons[j] lining up with games.get(j).
			for(int j=0;j<games.size();j++) {
				if(gameid == ((GameDetail)games.get(j)).getId()) {
					if(isdownnow == 1) {
						gameButtons[j].setText("\u7ee7\u7eed");
						gameButtons[j].performClick();
					}else if(isdownnow == 2) {
						gameButtons[j].setText("\u7ee7\u7eed");
					}else if(isdownnow == 3) {
						gameButtons[j].setText("\u5b89\u88c5");
					}else if(isdownnow == 4) {
						gameButtons[j].setText("\u6253\u5f00");
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
    
    @Override
	protected void onDestroy() {
		// Stopping downloaders here also covers an exit that bypasses the back key; the data store
		// is closed after that, just before super.
		unregisterReceiver(packageReceiver);
		for(int i=0;i<downloadItems.size();i++) {
			if(((DownloadItem)downloadItems.get(i)).getDownloader() != null) {
				((DownloadItem)downloadItems.get(i)).getDownloader().stop();
			}
		}
		if(dataStore != null) {
			dataStore.close2();
		}
		super.onDestroy();
	}
}
