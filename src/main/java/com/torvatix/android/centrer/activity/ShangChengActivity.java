/*
 * Hosts three child activities as swipeable pages with a three-tab header and a sliding cursor
 * image. onCreate starts each child through the local activity manager and hands its decor view to
 * a pager adapter. It also records each IntentItem in a second list kept in the same order. Tab
 * clicks, page changes and the title button go to separate listener classes that receive this
 * activity. onResume re-applies the tab highlight from colorState.
 */
package com.torvatix.android.centrer.activity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.IntentItem;

import java.util.ArrayList;
import java.util.List;

public class ShangChengActivity extends ActivityGroup {
	ImageView cursorView;
	int cursorWidth;
	/**
	 * Left inset, in pixels, that centres the cursor image under the first of three equal-width
	 * tabs; set once in onCreate.
	 */
	int cursorOffset = 0;
	int currentPage = 0;
	private RelativeLayout titleBar;
	private Button leftButton;
	private Button rightButton;
	private TextView titleText;

	private RelativeLayout firstTab;
	private RelativeLayout secondTab;
	private RelativeLayout thirdTab;

	private TextView firstTabText;
	private TextView secondTabText;
	private TextView thirdTabText;
	private Context context;
	/**
	 * Only read in onResume: 1 highlights the first tab, 3 the second, 2 the third, and 0 or any
	 * other value leaves the colours as they are.
	 */
	private int colorState;

	private int startIndex = 0;

	private List itemList;

	ViewPager viewPager = null;
	TabHost tabHost = null;
	LocalActivityManager activityManager = null;

	/**
	 * pageViews and pageEntries are parallel lists, so index i in one matches index i in the other
	 * and the pager position.
	 */
	private List pageViews = null;
	private List pageEntries = null;

	private void addPage(IntentItem item) {

		// startActivity returns the child's window, and its decor view becomes the page content;
		// the item title is the child's id in the manager.
		pageViews.add(getLocalActivityManager()
				.startActivity(
						item.getTitle(),
						item.getIntent()
								.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
								.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
								.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY))
				.getDecorView());
		pageEntries.add(item);
	}

	final void highlightFirstTab() {
		firstTabText.setTextColor(Color.GREEN);
		secondTabText.setTextColor(Color.WHITE);
		thirdTabText.setTextColor(Color.WHITE);
	}

	final void highlightSecondTab() {
		firstTabText.setTextColor(Color.WHITE);
		secondTabText.setTextColor(Color.GREEN);
		thirdTabText.setTextColor(Color.WHITE);
	}

	final void highlightThirdTab() {
		firstTabText.setTextColor(Color.WHITE);
		secondTabText.setTextColor(Color.WHITE);
		thirdTabText.setTextColor(Color.GREEN);
	}

	/**
	 * Re-issues startActivity for the entry at currentPage under the same id, without the flags
	 * addPage used.
	 */
	protected final void showCurrentPage() {
		IntentItem item = (IntentItem) pageEntries.get(currentPage);
		getLocalActivityManager().startActivity(item.getTitle(),
				item.getIntent());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_title_layout);

		itemList = new ArrayList();
		context = this;
		activityManager = new LocalActivityManager(this, true);
		activityManager.dispatchCreate(savedInstanceState);
		titleBar = (RelativeLayout) findViewById(R.id.include_title);
		titleBar.setVisibility(View.GONE);
		leftButton = (Button) titleBar.findViewById(R.id.menu_left);
		rightButton = (Button) titleBar.findViewById(R.id.menu_right);
		titleText = (TextView) titleBar.findViewById(R.id.menu_title);
		rightButton.setVisibility(View.GONE);
		titleText.setText("商城");
		leftButton.setOnClickListener(new ShopHomeClickListener(this));
		rightButton.setOnClickListener(new NoOpShopClickListener(this));
		cursorView = (ImageView) findViewById(R.id.cursor);
		// The bitmap is decoded only to read its width, which sizes the cursor offset below.
		cursorWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.tab_bq).getWidth();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: a 1080-pixel-wide screen gives 360-pixel tabs, and a 120-pixel cursor gives
		// (360 - 120) / 2 = 120.
		cursorOffset = (dm.widthPixels / 3 - cursorWidth) / 2;

		Matrix cursorMatrix = new Matrix();
		cursorMatrix.postTranslate(cursorOffset, 0);
		cursorView.setImageMatrix(cursorMatrix);
		firstTab = (RelativeLayout) findViewById(R.id.back_tab_layout);
		secondTab = (RelativeLayout) findViewById(R.id.customer_tab_layout);
		thirdTab = (RelativeLayout) findViewById(R.id.edit_tab_layout);
		firstTabText = (TextView) findViewById(R.id.back_tab_text);
		secondTabText = (TextView) findViewById(R.id.customer_tab_text);
		thirdTabText = (TextView) findViewById(R.id.edit_tab_text);
		// Starts with the first tab marked, matching currentPage 0.
		highlightFirstTab();
		// The indexes 0, 1 and 2 match the order of the addPage calls below.
		firstTab.setOnClickListener(new ShopTabClickListener(this, 0));
		secondTab.setOnClickListener(new ShopTabClickListener(this, 1));
		thirdTab.setOnClickListener(new ShopTabClickListener(this, 2));

		viewPager = (ViewPager) findViewById(R.id.vPager);

		pageViews = new ArrayList();

		pageEntries = new ArrayList();

		IntentItem pageMakeMoney = new IntentItem("make", new Intent(this,
				GouMaiJiFen.class));

		IntentItem pageAuction = new IntentItem("xingpin", new Intent(this,
				XingPinPaiMai.class));
		IntentItem pageShop = new IntentItem("shangcheng", new Intent(this,
				WebViewShangCheng.class));

		// Call order fixes the page index of each child, and the tab listeners depend on it.
		addPage(pageMakeMoney);
		addPage(pageAuction);
		addPage(pageShop);

		ShangChengPagerAdapter adapter = new ShangChengPagerAdapter(this, pageViews);

		viewPager.setAdapter(adapter);

		viewPager.setOnPageChangeListener(new ShangChengPageChangeListener(this));

		viewPager.setCurrentItem(-1);

		// currentPage is still 0 here, so this targets the first child.
		showCurrentPage();

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (colorState != 0) {
			if (colorState == 1) {
				highlightFirstTab();
			} else if (colorState == 3) {
				highlightSecondTab();
			} else if (colorState == 2) {
				highlightThirdTab();
			}
		}
	}

	/**
	 * The override does not call super, so nothing, including view state, is written to the
	 * bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

}
