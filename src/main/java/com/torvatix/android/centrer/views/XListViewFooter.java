/*
 * Footer row for XListView that shows either a hint text or a progress view. It exposes its
 * content view's bottom margin and height, so the list can stretch, animate and collapse it. Every
 * public method uses the views that init looks up from the inflated layout.
 */
package com.torvatix.android.centrer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvatix.android.centrer.R;

public class XListViewFooter extends LinearLayout {
	private View contentView;
	private View loadingView;
	private TextView hintText;
	private Context context;

	public XListViewFooter(final Context context) {
		super(context);
		init(context);
	}

	public XListViewFooter(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Inflates the footer layout, stretches it to full width and finds the content, progress and
	 * hint views that the state and margin methods change.
	 */
	private void init(final Context context) {
		this.context = context;
		final LinearLayout moreView = (LinearLayout) LayoutInflater.from(
				this.context).inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		final LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		moreView.setLayoutParams(lp);

		contentView = moreView
				.findViewById(R.id.xlistview_footer_content);
		loadingView = moreView
				.findViewById(R.id.xlistview_footer_progressbar);
		hintText = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}

	/**
	 * Both hint and progress views are hidden first, and then one is shown. READY shows the ready
	 * hint, LOADING shows only the progress view, and any other value, including NORMAL, shows the
	 * normal hint.
	 */
	public final void setState(final int state) {
		hintText.setVisibility(View.INVISIBLE);
		loadingView.setVisibility(View.INVISIBLE);
		hintText.setVisibility(View.INVISIBLE);
		if (state == STATE_READY) {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == STATE_LOADING) {
			loadingView.setVisibility(View.VISIBLE);
		} else {
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	/**
	 * Negative heights are ignored and the previous margin stays; XListView reads this margin to
	 * decide on loading and animates it back to 0.
	 */
	public final void setBottomMargin(final int height) {
		if (height < 0) {
			return;
		}
		final LayoutParams lp = (LayoutParams) contentView
				.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	public final int getBottomMargin() {
		final LayoutParams lp = (LayoutParams) contentView
				.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * Only the content view collapses to height 0; the footer row itself stays in the list, and
	 * show restores WRAP_CONTENT.
	 */
	public final void hide() {
		final LayoutParams lp = (LayoutParams) contentView
				.getLayoutParams();
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	public final void show() {
		final LayoutParams lp = (LayoutParams) contentView
				.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	/**
	 * State codes that XListView passes to setState.
	 */
	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_LOADING = 2;
}
