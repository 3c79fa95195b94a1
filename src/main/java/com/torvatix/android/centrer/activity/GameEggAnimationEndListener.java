/*
 * Once the egg intro animation ends, shows and enables the lucky panel and shows a prompt toast.
 * It also places a new hammer image over the intro layer, sizing the image and a grid cell from
 * the current screen size. The new ImageView is stored in the activity's resultImage, the view
 * that GameEggRetryTask later hides.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvatix.android.centrer.R;
import com.torvatix.android.core.config.AppConfig;

final class GameEggAnimationEndListener implements Animation.AnimationListener {
	final GameEggActivity activity;

	GameEggAnimationEndListener(GameEggActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.activity.luckyPanel.setVisibility(View.VISIBLE);
		this.activity.luckyPanel.setEnabled(true);
		this.activity.showToast("点击小锤 砸金蛋", -(AppConfig.screenHeight * 1 / 6), 8000);
		this.activity.animatingPanel.getWidth();
		this.activity.animatingPanel.getHeight();
		this.activity.resultImage = new ImageView(this.activity);
		this.activity.resultImage.setImageResource(R.drawable.hammer);
		// Each size multiplies before it divides, so integer division keeps precision: on a
		// 1080×1920 screen the cell becomes 1080*135/540 = 270 wide and 1920*121/960 = 242 high.
		this.activity.gridCell9.getLayoutParams().width = AppConfig.screenWidth * 135 / 540;
		this.activity.gridCell9.getLayoutParams().height = AppConfig.screenHeight * 121 / 960;

		RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(AppConfig.screenWidth * 202 / 540, AppConfig.screenHeight * 268 / 960);
		ps.setMargins(AppConfig.screenWidth * 2 / 3, AppConfig.screenHeight * 1 / 5, 0, 0);

		this.activity.introLayer.addView(this.activity.resultImage, ps);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
