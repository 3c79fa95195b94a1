/*
 * Click listener with an empty onClick for GameNewsActivity views. The click is received, but no
 * code runs.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

/**
 * 点击事件空监听器
 * 参数：
 *   gameNewsActivity - 游戏新闻窗口
 */
final class GameNewsNoOpClickListener implements View.OnClickListener{
	
	final GameNewsActivity activity;
	
	GameNewsNoOpClickListener(GameNewsActivity gameNewsActivity){
		this.activity = gameNewsActivity;
	}

	@Override
	public void onClick(View view) {
		
	}

}
