/*
 * Click listener with an empty onClick. A view in GameNewsDetailActivity that uses it still
 * receives the click, but nothing follows.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

/**
 * 点击事件空监听器
 * 参数：
 *   gameNewsDetailActivity - 游戏新闻详情窗口
 */
final class GameNewsDetailNoOpClickListener implements View.OnClickListener {
	
	final GameNewsDetailActivity activity;
	
	GameNewsDetailNoOpClickListener(GameNewsDetailActivity gameNewsDetailActivity){
		this.activity = gameNewsDetailActivity;
	}

	@Override
	public void onClick(View view) {
		
	}

}
