/*
 * Click listener that calls finish on GameNewsDetailActivity. The clicked view is never inspected,
 * so every view it is set on closes the detail screen.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

/**
 * 点击事件监听器——关闭窗口
 * 参数：
 *   gameNewsDetailActivity - 游戏新闻详情窗口
 */
final class GameNewsDetailBackClickListener implements View.OnClickListener	{
	
	final GameNewsDetailActivity activity;
	
	GameNewsDetailBackClickListener(GameNewsDetailActivity gameNewsDetailActivity){
		this.activity = gameNewsDetailActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
