/*
 * Shows the user's saved prize records in a paged list. onResume builds the list, footer and
 * buttons only while the static reloadNeeded flag is true, then clears the flag. It also starts
 * FavoriteQueryTask on the shared pool with the login id and password. onDestroy and the back key
 * set the flag again so the next instance rebuilds. Pages of five rows come from the local
 * winPrice table and FavoriteHandler is told of each scroll load. fetchPropertyList fetches a
 * server property list over blocking HTTP.
 */
package com.torvatix.android.centrer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.adapter.FavoriteAdapter;
import com.torvatix.android.centrer.application.ContantApp;
import com.torvatix.android.centrer.db.LocalDataStore;
import com.torvatix.android.centrer.loader.BitmapCache;
import com.torvatix.android.centrer.model.WinPrize;
import com.torvatix.android.centrer.http.HttpHelper;
import com.torvatix.android.centrer.http.JsonParser;
import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.ThreadPools;
import com.torvatix.android.core.config.AppConfig;

import java.util.ArrayList;

public class MyFaverateActivity extends Activity implements View.OnClickListener, AbsListView.OnScrollListener{
	LocalDataStore dbHelper = null;
	ArrayList prizes = new ArrayList();
	/**
	 * Static, so every instance shares it, and it gates the one-time setup in onResume.
	 */
	public static Boolean reloadNeeded = true; 
	ListView listView;
	boolean hasMore=true;
	int totalCount;
	/**
	 * pageOffset is the start of the last page read, stepping by 5; totalCount is compared against
	 * it to decide whether more rows remain.
	 */
	int pageOffset;
	ArrayList items = new ArrayList();
	private LinearLayout footerView;
	private LinearLayout loadMoreView;
	FavoriteAdapter adapter;
	TextView emptyText;
	private HttpHelper httpClient = new HttpHelper();
	Handler pageHandler;
	private int lastVisibleEnd = 0;
	private ContantApp app;
	public static boolean deleteMode;
	private RelativeLayout loadingLayout;
	private Button backButton;
	Button deleteButton;
	Context context;
	ProgressDialog progressDialog;
	/**
	 * Returns null both when the server answers "-1" and when fetching or parsing throws, so null
	 * does not tell the two apart. dbHelper is opened on a good reply if it is still absent.
	 */
	final ArrayList fetchPropertyList(String uid,String passwd)
	{
		ArrayList result = null;

		if (httpClient == null) {
			httpClient = new HttpHelper();
		}
		String url = "http://" + app.getLoginName() + "/pf/property_list.php?" + 
		"imei=" + AppConfig.imei + 
		"&versioncode=" + AppConfig.versionCode + 
		"&area=" + AppConfig.area + "&userid="+uid+"&password="+ passwd+"&gameid="+AppConfig.gameId;

		try {
			String jsonStr = httpClient.fetchText(url, this);
			if (!jsonStr.equals("-1")) {
				if(dbHelper == null)
					dbHelper = new LocalDataStore(context);
				result =  JsonParser.parseProperties(jsonStr);
			}
		} catch (Exception e) {
			result = null;
		}



		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_faverate_layout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending messages are dropped first so the handler cannot reach views of a destroyed
		// activity.
		if (pageHandler != null) {
			pageHandler.removeCallbacksAndMessages(null);
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		reloadNeeded = true;
		if(dbHelper != null)
			dbHelper.close2();
		// The bitmap cached for each prize's picture URL is evicted, since this list no longer
		// shows them.
		if(prizes != null){
			for(Object obj:prizes){
				WinPrize item = (WinPrize)obj;
				BitmapCache.evictBitmap(item.getPicUrl());
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			reloadNeeded = true;
			MyFaverateActivity.this.finish();
		}
		// Back sets the flag before finishing; false is returned for every key, so no press is
		// reported as handled here.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Later resumes while the flag is false, such as returning from another screen, leave the
		// list as it is.
		if(reloadNeeded){
		reloadNeeded = false;
		if(dbHelper == null)
			dbHelper = new LocalDataStore(this);
		app = (ContantApp) getApplication();
		// With no login host set yet, a service IP from the local store is chosen so request URLs
		// have a host.
		if(app.getLoginName() == null)
			app.setLoginName(this.dbHelper.queryRandomServiceIp());
		
		CommonUtil.items.add(this);
		context = this;
		this.deleteMode = false;
		items.clear();
		if(progressDialog == null)//添加等待进度窗口
			progressDialog=new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle("请稍等");
		progressDialog.setMessage("正在读取数据，请稍等");
		progressDialog.show();
		pageHandler = new FavoriteHandler(this);
		emptyText = (TextView)findViewById(R.id.empty_text);
		loadingLayout = (RelativeLayout)findViewById(R.id.loading);
		loadingLayout.setVisibility(View.GONE);
		listView = (ListView)findViewById(R.id.common_mylist);
		footerView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.load_more_layout, null);
		loadMoreView=(LinearLayout)footerView.findViewById(R.id.load_more_llyt); 
		loadMoreView.setVisibility(RelativeLayout.GONE);//默认不显示加载更多
		listView.addFooterView(footerView); 
		listView.setOnScrollListener(this);
		// The empty text and the disabled delete button depend on prizes being empty at this
		// moment; this method never undoes either.
		if(this.prizes == null || this.prizes.size() == 0){
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText("暂无记录");
			listView.setVisibility(View.GONE);
		}
		adapter = new FavoriteAdapter(context, prizes);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new FavoriteItemLongClickListener(this));
		listView.setOnItemClickListener(new FavoriteItemClickListener(this));
		deleteButton = (Button)findViewById(R.id.bettingrecordactivity_btn_make_sure);
		deleteButton.setOnClickListener(this);
		if(this.prizes.size() == 0){
			deleteButton.setEnabled(false);
		}
		
		backButton = (Button)findViewById(R.id.backBtn);
		backButton.setOnClickListener(this);
		
		if(getIntent().getIntExtra("MyFaverateActivity", 0) != 0)
		{
			loadingLayout.setVisibility(View.VISIBLE);
		}
		try{
		ThreadPools.execute(new FavoriteQueryTask(this,AppConfig.loginState,AppConfig.password));//在线程中获取数据
		}catch(Exception ex ){
			ex.printStackTrace();
		}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			this.finish();
			break;
		case R.id.bettingrecordactivity_btn_make_sure:
			// Three outcomes follow. Outside delete mode, the tap enters it. Inside it with the
			// tag "delete", a confirmation dialog opens. Inside it without that tag, the tap
			// leaves delete mode. In every case the adapter is refreshed so rows redraw for the
			// new state.
			if(deleteMode){
				if("delete".equals(deleteButton.getTag())){
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setCancelable(true)
							.setTitle("提示")
							.setMessage("确定要删除吗？")
							.setNegativeButton("取消", new FavoriteNoopDialogListener(this))
							.setPositiveButton("确定", new FavoriteDeleteConfirmListener(this))
							.create().show();
				}else{
					deleteMode = false;
					deleteButton.setBackgroundResource(R.drawable.btn_select_unenable);
				}
			}else{
				deleteMode = true;
				deleteButton.setBackgroundResource(R.drawable.btn_select_enable);
			}
			adapter.notifyDataSetChanged();
		default:
			break;
		}
	}

	void queryWinPriceUnsyn(){
		try{
			if(this.prizes == null)
				this.prizes = new ArrayList();
			prizes.clear();
			// SQLite's LIMIT ?,? takes offset then count, so "0","5" reads the user's first five
			// records in _id order. A query error is swallowed and leaves prizes empty after the
			// clear.
			String [] args =new String []{AppConfig.loginState,"0","5"};
			this.prizes = this.dbHelper.queryWinPrices("select * from winPrice "+" where suer_id = ? order by _id "
					+" limit ?,?;",args);
		}catch(Exception ex){
		}
	}

	void clearHasMore(){
		hasMore = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// Stores one past the last visible position, e.g. first position 2 with 4 visible gives 6.
		lastVisibleEnd = (firstVisibleItem+visibleItemCount);		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// One more than the adapter's rows, which is one past the footer position added in
		// onResume. lastVisibleEnd equals it only when the footer is the last visible row.
		int itemsLastIndex = this.adapter.getCount()+1; //数据集最后一项的索引
		if((itemsLastIndex) < totalCount){	
			this.loadMoreView.setVisibility(RelativeLayout.VISIBLE);
		}
		int lastIndex  = lastVisibleEnd;
		try{
			// A page loads only when scrolling stops with the footer in view. pageOffset advances
			// by 5 and, while still below totalCount, the next five rows are appended; otherwise
			// the footer is hidden. With totalCount 12, pages load at offsets 5 and 10, and at 15
			// the footer is only hidden. Message 1 is sent either way, and 0 on any error.
			if( lastIndex == itemsLastIndex  && scrollState == SCROLL_STATE_IDLE){
				pageOffset+=5;
				if(pageOffset < totalCount ){
					String [] array =new String []{AppConfig.loginState,pageOffset+"","5"};
					ArrayList array1 = this.dbHelper.queryWinPrices("select * from winPrice "+" where suer_id = ? order by _id "
							+" limit ?,?;",array);
					prizes.addAll(array1);
				 }else
				this.loadMoreView.setVisibility(RelativeLayout.GONE);
				 pageHandler.sendEmptyMessage(1);
			}
		}catch(Exception ex){
			pageHandler.sendEmptyMessage(0);
		}
		
	}

}
