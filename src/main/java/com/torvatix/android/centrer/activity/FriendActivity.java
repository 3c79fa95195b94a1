/*
 * Hosts two child activities as swipeable pages: each is started through the local activity
 * manager, and its window's decor view becomes a ViewPager page. Two tab labels above the pager
 * are recolored by selectMakeTab and selectXingpinTab, which also record the choice in the static
 * selectedTab. A cursor image is placed centered under the first half of the screen. pageViews and
 * pageItems are filled in the same order, so one page index picks both the view and the IntentItem
 * that produced it.
 */
package com.torvatix.android.centrer.activity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.IntentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息界面入口，是一个Tab集成容器
 */
public class FriendActivity extends ActivityGroup {

	ViewPager pager = null;
	ImageView cursorView; 
	int currentPage = 0;
	TabHost tabHost = null;

	LocalActivityManager activityManager = null;

	private List pageViews = null;
	private List pageItems = null;

	
	private RelativeLayout makeTab;
	private RelativeLayout xingpinTab; 
	private TextView makeTabText;
	private TextView xingpinTabText; 
	/**
	 * Static, so the last chosen tab (1 or 2) is shared across instances; it starts at 0.
	 */
	public static int selectedTab = 0;
	private int savedTab;
	
	int cursorOffset = 0; 
	int cursorWidth;

	private void addPage(IntentItem item) {
		// The item title serves as the child's id in the manager, and only the child's decor view
		// is kept as the page.
		pageViews.add(getLocalActivityManager().startActivity(item.getTitle(),
				item.getIntent().addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY))
				.getDecorView());
		pageItems.add(item);
	}

	
	/** 选定我的菜单按钮 */
	final void selectMakeTab(){
		selectedTab = 1;
		makeTabText.setTextColor(Color.GREEN);
		xingpinTabText.setTextColor(Color.WHITE);
	}
	
	/** 选定星品菜单按钮 */
	final void selectXingpinTab(){
		selectedTab = 2;
		makeTabText.setTextColor(Color.WHITE);
		xingpinTabText.setTextColor(Color.GREEN);
	}
	
	protected final void showCurrentPage() {
		// Restarts the child for currentPage with its plain intent, without the flags that addPage
		// adds.
		IntentItem item = (IntentItem) pageItems.get(currentPage);
		getLocalActivityManager().startActivity(item.getTitle(),
				item.getIntent());
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine);
		activityManager = new LocalActivityManager(this, true);
		activityManager.dispatchCreate(savedInstanceState);
		cursorView = (ImageView)findViewById(R.id.cursor);
		//获取图片的宽度
		cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.point).getWidth();
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		cursorOffset = (outMetrics.widthPixels/2 - cursorWidth) / 2;
		Matrix m = new Matrix();
		//设置初始位置，正中心
		m.postTranslate(cursorOffset, 0);
		cursorView.setImageMatrix(m);
		makeTab = (RelativeLayout)this.findViewById(R.id.make_tab);
		xingpinTab = (RelativeLayout) this.findViewById(R.id.xingpin_tab);
		makeTabText = (TextView)this.findViewById(R.id.my_tab_text);
		xingpinTabText =(TextView) this.findViewById(R.id.xingpin_tab_text);
		// The tab texts start with the first tab highlighted, and the click listeners get page
		// indices 0 and 1.
		selectMakeTab();
		makeTab.setOnClickListener(new FriendTabClickListener(this, 0));
		xingpinTab.setOnClickListener(new FriendTabClickListener(this, 1));
		pager = (ViewPager) findViewById(R.id.view_pager);
		pageViews = new ArrayList();
		pageItems = new ArrayList();
		// Pages are added in this order, so index 0 is FriendMessageActivity and index 1 is
		// MyFriendActivity.
		IntentItem item0 = new IntentItem("make", new Intent(this,
				FriendMessageActivity.class));
		IntentItem item1 = new IntentItem("xingpin", new Intent(this,
				MyFriendActivity.class));
		addPage(item0);
		addPage(item1);
		FriendPagerAdapter mypageadapter = new FriendPagerAdapter(this, pageViews);
		pager.setAdapter(mypageadapter);
		pager.setOnPageChangeListener(new FriendPageChangeListener(this));
		pager.setCurrentItem(-1);
		showCurrentPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A savedTab of 1 or 2 reapplies that tab's colors, and 0 leaves them unchanged.
		if(savedTab != 0){
			if(savedTab == 1){
				selectMakeTab();
			}else if(savedTab==2){
				selectXingpinTab();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle paramBundle) {

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
