/*
 * Draws an on/off switch from two background bitmaps and a thumb bitmap and toggles it on touch.
 * init() decodes the bitmaps and takes the starting state as the inverse of the "wordColseSound"
 * flag in the "torvatix.sp" preferences. onTouch records the press and finger X, and onDraw reads
 * them to place the thumb. A registered BooleanCallback hears about a release only when it changed
 * the state.
 */
package com.torvatix.android.centrer.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.R;

public class SlipButton extends View implements View.OnTouchListener {
	private boolean checked = true;
	private boolean pressed = false;
	private boolean hasListener = false;
	private float downX;
	private float currentX;
	private BooleanCallback listener; // 监听接口
	private Bitmap onBackground; // 开关背景
	private Bitmap offBackground; // 开关背景
	private Bitmap thumb; // 开关上的按钮
	/**
	 * onRect is the thumb slot at the right end of the background and offRect is the slot at the
	 * left.
	 */
	private Rect onRect; // 打开状态的按钮绘制区域
	private Rect offRect; // 关闭状态的按钮绘制区域

	public SlipButton(Context context, AttributeSet attrs /* 需要的属性集合 */) {
		super(context, attrs);
		init(context);
	}

	public SlipButton(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		onBackground = BitmapFactory.decodeResource(getResources(),
				R.drawable.switch1_open);
		offBackground = BitmapFactory.decodeResource(getResources(),
				R.drawable.switch1_close);
		thumb = BitmapFactory.decodeResource(getResources(),
				R.drawable.switch1_thumb);
		offRect = new Rect (0 , 0 , thumb .getWidth() , thumb.getHeight());
		onRect = new Rect (offBackground.getWidth() - thumb.getWidth() , 0 , offBackground.getWidth() ,
				thumb .getHeight());
		setOnTouchListener( this );
		SharedPreferences sp = context.getSharedPreferences("torvatix.sp", 0);
		boolean b = sp.getBoolean("wordColseSound", false);
		if (b) {
			checked = false;
		} else {
			checked = true;
		}
	}

	public final void setToggleListener(BooleanCallback callback) {
		hasListener = true;
		this.listener = callback;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		// 画开关的背影
		if (currentX < onBackground.getWidth() && !checked) {
			canvas.drawBitmap(offBackground, matrix, paint);
		} else {
			canvas.drawBitmap(onBackground, matrix, paint);
		}
		float x = 0;
		// 是否是滑动
		if (pressed) {
			// While pressed, the thumb is centred on the finger, then clamped to [0, bg width -
			// thumb width]. Example: 100-wide background, 40-wide thumb: a finger at 30 gives 10,
			// a finger at 90 gives 70, clamped to 60.
			if (currentX >= onBackground.getWidth()) {
				x = onBackground.getWidth() - thumb.getWidth() / 2;
			} else {
				x = currentX - thumb.getWidth() / 2;
			}
		} else { // 否
			if (checked) {
				x = onRect.left;
			} else {
				x = offRect.left;
			}
		}

		// 对滑块进行处理
		if (x < 0) {
			x = 0;
		} else if (x > onBackground.getWidth() - thumb.getWidth()) {
			x = onBackground.getWidth() - thumb.getWidth();
		}
		// 画滑块
		canvas.drawBitmap(thumb, x, 0, paint);
	}

	public boolean onTouch(View v, MotionEvent event) {
		boolean isOn;
		switch (event.getAction()) {
		// 捕获Touch下事件
		case MotionEvent.ACTION_DOWN:
			// Returning false for a press outside the switch declines the gesture, so no move or
			// up events follow for it.
			if (event.getX() > onBackground.getWidth()
					|| event.getY() > onBackground.getHeight()) {
				return false;
			}
			pressed = true;
			downX = event.getX();
			currentX = downX;
			break;
		// 捕获手指的滑动事件
		case MotionEvent.ACTION_MOVE:
			currentX = event.getX();
			break;
		// 捕获手指擡起事件
		case MotionEvent.ACTION_UP:
			pressed = false;
			isOn = this.checked;
			// The state flips only when the finger lifts within the on-slot's horizontal range, so
			// a lift elsewhere leaves it unchanged.
			if (onRect.left <= event.getX() && event.getX() <= onRect.right) {
				if (this.checked) {
					this.checked = false;
				} else {
					this.checked = true;
				}

			}
			// isOn holds the state before the release, so the callback fires only on a real
			// change.
			if (hasListener && (isOn != checked)) {
				listener.onBooleanChanged(this.checked);
			}
			break;
		default:
			break;
		}
		// Redraws on every event, so the thumb follows the finger during a move.
		invalidate();
		return true;
	}

	
}
