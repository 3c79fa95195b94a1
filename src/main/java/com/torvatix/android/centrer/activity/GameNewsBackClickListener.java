/*
 * Click listener that calls finish on GameNewsActivity, closing that screen whichever view it is
 * attached to; the clicked view is not inspected.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

/**
 * 点击事件监听器——返回按钮
 * 参数：
 *   gameNewsActivity - 游戏新闻窗口
 */
final class GameNewsBackClickListener implements View.OnClickListener {
	
	final GameNewsActivity activity;
	
	GameNewsBackClickListener(GameNewsActivity gameNewsActivity){
		this.activity = gameNewsActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
