/*
 * Footer row with a content area, a hint text and a spinner. setState switches between the normal
 * hint, the release hint and the loading spinner. The list reads the content's bottom margin on
 * release to decide whether to load, then animates that margin back to 0 through setBottomMargin.
 * hideContent and showContent collapse or restore the content height.
 */
package com.torvatix.android.centrer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvatix.android.centrer.R;

public class NewsXListViewFooter extends LinearLayout {
	private Context context;
	private View contentView;
	private View loadingView;
	private TextView statusText;

	public NewsXListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public NewsXListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
	
		// Inflated with a null parent, so the layout params are set explicitly after addView to
		// match the parent's width.
		LinearLayout moreView=(LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
		this.addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		loadingView = moreView.findViewById(R.id.xlistview_footer_progressbar);
		statusText= (TextView)moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}

	public final int getBottomMargin() {
		LayoutParams params = (LayoutParams) contentView.getLayoutParams();
		return params.bottomMargin;
	}
	/**
	 * Hides both views, then shows one of them. State 1 shows the release hint, state 2 shows the
	 * spinner, and any other value shows a fixed normal hint.
	 */
	public final void setState(int state) {
		statusText.setVisibility(View.INVISIBLE);
		loadingView.setVisibility(View.INVISIBLE);
		statusText.setVisibility(View.INVISIBLE);

		if (state == 1) {// 可释放当前
			statusText.setVisibility(View.VISIBLE);
			statusText.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == 2) {
			loadingView.setVisibility(View.VISIBLE);
		} else {// 正常状态
			statusText.setVisibility(View.VISIBLE);
			statusText.setText("点击查看历史新闻");
		}
	}
	public final void setStatusText(String text) {
		statusText.setText(text);
	}

	public final void hideContent() {
		LayoutParams params = (LayoutParams) contentView.getLayoutParams();
		params.height = 0;
		contentView.setLayoutParams(params);
	}
	/**
	 * Negative values are ignored, so the last non-negative margin stays in place.
	 */
	public final void setBottomMargin(int height) {
		if (height < 0)
			return;
		LayoutParams params = (LayoutParams) contentView.getLayoutParams();
		params.bottomMargin = height;
		contentView.setLayoutParams(params);
	}
	

	public final void showContent() {
		LayoutParams params = (LayoutParams) contentView.getLayoutParams();
		params.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(params);
	}
}
