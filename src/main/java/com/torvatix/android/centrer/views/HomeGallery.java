/*
 * Gallery that ignores fling speed and turns every fling into one arrow-key step, so a swipe moves
 * the selection by exactly one item.
 */
package com.torvatix.android.centrer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import java.io.Serializable;

/**
 * Gallery that moves a single item per fling.
 * 
 * 
 */
public class HomeGallery extends android.widget.Gallery implements Serializable{

	public HomeGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int keyCode;
		// A finger moving right maps to DPAD_LEFT, selecting the previous item; equal x counts as
		// a move right.
		boolean isLeft=e2.getX()>e1.getX()?true:false;
		if(isLeft) {
			keyCode=KeyEvent.KEYCODE_DPAD_LEFT;
		}
		else {
			keyCode=KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		onKeyDown(keyCode, null);
		
		return true;
	}

}
