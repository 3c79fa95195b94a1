/*
 * ActivityGroup that embeds three child activities as pages of a ViewPager under a three-tab bar.
 * addPage starts each child through the LocalActivityManager and keeps its decor view and its
 * IntentItem at the same index, so pageViews and pageEntries stay parallel and page i is tab i.
 * Each tab layout gets ExchangeAllTabClickListener with its index. onPageSelected keeps the green
 * tab, currentPage and the started child in step. instance gives other code the live screen.
 */
package com.torvatix.android.centrer.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.IntentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换中心: hosts three child activities as ViewPager pages under a three-tab bar, as
 * ShangChengActivity does for the mall. Page 0 exchanges beans (Exchangebin), page 1 buys points
 * (GouMaiJiFen) and page 2 lists the points record (JiFenMingXi).
 */
public class ExchangeAllActivity extends ActivityGroup implements ViewPager.OnPageChangeListener {
	/**
	 * Set in onCreate and cleared in onDestroy, so other code sees null once the screen is gone.
	 */
	static ExchangeAllActivity instance;
	ViewPager viewPager;
	/**
	 * Index into pageEntries of the shown page. It starts at 0, the exchange page.
	 */
	int currentPage = 0;
	private TextView exchangeTabText, buyTabText, prizeTabText;
	private final List pageViews = new ArrayList();
	private final List pageEntries = new ArrayList();

	/**
	 * startActivity returns the child's Window, and its decor view becomes the page. SINGLE_TOP
	 * and CLEAR_TOP make a later start under the same id reuse the running child rather than stack
	 * a new one.
	 */
	private void addPage(IntentItem item) {
		pageViews.add(getLocalActivityManager().startActivity(item.getTitle(),
				item.getIntent().addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
		pageEntries.add(item);
	}

	/**
	 * Exactly one tab text is green, the selected one, and the other two are white; the three
	 * highlight methods differ only in which view is green.
	 */
	final void highlightExchangeTab() {
		exchangeTabText.setTextColor(Color.GREEN);
		buyTabText.setTextColor(Color.WHITE);
		prizeTabText.setTextColor(Color.WHITE);
	}

	final void highlightBuyTab() {
		exchangeTabText.setTextColor(Color.WHITE);
		buyTabText.setTextColor(Color.GREEN);
		prizeTabText.setTextColor(Color.WHITE);
	}

	final void highlightPrizeTab() {
		exchangeTabText.setTextColor(Color.WHITE);
		buyTabText.setTextColor(Color.WHITE);
		prizeTabText.setTextColor(Color.GREEN);
	}

	/** Starts the activity of currentPage again under its id. */
	final void showCurrentTab() {
		// currentPage must be a valid index, 0 to 2 after the three addPage calls in onCreate.
		IntentItem item = (IntentItem) pageEntries.get(currentPage);
		getLocalActivityManager().startActivity(item.getTitle(), item.getIntent());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.exchange_all);
		RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.include_title);
		Button leftButton = (Button) titleBar.findViewById(R.id.menu_left);
		Button rightButton = (Button) titleBar.findViewById(R.id.menu_right);
		rightButton.setVisibility(View.GONE);
		leftButton.setOnClickListener(new ExchangeAllHomeClickListener(this));
		rightButton.setOnClickListener(new ExchangeAllNoOpClickListener(this));
		exchangeTabText = (TextView) findViewById(R.id.back_tab_text);
		buyTabText = (TextView) findViewById(R.id.customer_tab_text);
		prizeTabText = (TextView) findViewById(R.id.edit_tab_text);
		findViewById(R.id.back_tab_layout).setOnClickListener(new ExchangeAllTabClickListener(this, 0));
		findViewById(R.id.customer_tab_layout).setOnClickListener(new ExchangeAllTabClickListener(this, 1));
		findViewById(R.id.edit_tab_layout).setOnClickListener(new ExchangeAllTabClickListener(this, 2));
		// The exchange tab is highlighted before any paging, to match currentPage 0.
		highlightExchangeTab();
		// The order of these calls fixes page order: the first added is page 0, so tab index and
		// page index stay equal.
		addPage(new IntentItem("exchange", new Intent(this, Exchangebin.class)));
		addPage(new IntentItem("buy", new Intent(this, GouMaiJiFen.class)));
		addPage(new IntentItem("prize", new Intent(this, JiFenMingXi.class)));
		viewPager = (ViewPager) findViewById(R.id.vPager);
		viewPager.setAdapter(new PagerAdapter() {
			public int getCount() {
				return pageViews.size();
			}

			// Pages are views the children have already built, so instantiateItem only attaches
			// the stored view and destroyItem only detaches it; nothing is rebuilt.
			public Object instantiateItem(View pager, int i) {
				((ViewPager) pager).addView((View) pageViews.get(i), 0);
				return pageViews.get(i);
			}

			public void destroyItem(View pager, int i, Object obj) {
				((ViewPager) pager).removeView((View) pageViews.get(i));
			}

			// The stored view is itself the object returned by instantiateItem, so identity is the
			// test.
			public boolean isViewFromObject(View view, Object obj) {
				return view == obj;
			}
		});
		viewPager.setOnPageChangeListener(this);
		// The listener is not called for the first page, so its child is started here directly.
		showCurrentTab();
	}

	/**
	 * Indexes 0 and 1 pick their own tab, and any other index falls to the third. currentPage is
	 * updated before showCurrentTab, so the newly selected child is started; swiping to page 1
	 * highlights the buy tab and starts GouMaiJiFen under the id buy.
	 */
	public void onPageSelected(int i) {
		if (i == 0) {
			highlightExchangeTab();
		} else if (i == 1) {
			highlightBuyTab();
		} else {
			highlightPrizeTab();
		}
		currentPage = i;
		showCurrentTab();
	}

	public void onPageScrolled(int i, float f, int j) {
	}

	public void onPageScrollStateChanged(int i) {
	}

	@Override
	protected void onDestroy() {
		instance = null;
		super.onDestroy();
	}
}
