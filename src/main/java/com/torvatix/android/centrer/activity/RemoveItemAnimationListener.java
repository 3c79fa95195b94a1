/*
 * Animation listener for GameNewsActivity that removes one element from the given list when the
 * animation ends, then posts message 5 to the activity's handler. The list is the caller's own
 * instance, held by reference.
 */
package com.torvatix.android.centrer.activity;

import android.os.Message;
import android.view.animation.Animation;

import java.util.ArrayList;

/**
 * 动画结束监听器——移除项
 * 参数：
 *   gameNewsActivity - 游戏新闻窗口
 *   item - 列表，动画结束后从中删除 pos 位置的元素
 */
final class RemoveItemAnimationListener implements Animation.AnimationListener {
	final GameNewsActivity activity;
	private final int position;
	private final ArrayList items;
	
	RemoveItemAnimationListener(GameNewsActivity gameNewsActivity, ArrayList item, int pos){
		this.activity = gameNewsActivity;
		this.items = item;
		this.position = pos;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A null or empty list skips both the removal and the message. position must be below the
		// list size, or remove throws.
		if(items != null && items.size()>0){
			items.remove(position);
			Message msg = new Message();
	    	msg.what = 5;
	    	activity.handler.sendMessage(msg);
	    	
		}
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
}
