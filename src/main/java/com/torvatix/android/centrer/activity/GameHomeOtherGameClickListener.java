/*
 * Opens the OtherGame screen for the game id and title fixed at construction, under the extras
 * OtherGame and OtherGameTitlename.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;

/**
 * 游戏首页其他游戏入口的点击侦听。
 * 
 */
final class GameHomeOtherGameClickListener implements android.view.View.OnClickListener {
    final GameHomeActivity activity;
    private final int gameId;
    private final String gameTitle;
    
    GameHomeOtherGameClickListener(GameHomeActivity activity, int gameId, String gameTitle) {
        this.activity = activity;
        this.gameId = gameId;
        this.gameTitle = gameTitle;
    }

    @Override
    public final void onClick(View v) {
		Intent intent = new Intent(activity, OtherGame.class);
		intent.putExtra("OtherGame", gameId);
		// Concatenating "" makes the extra a String, and a null title arrives as the text "null".
		intent.putExtra("OtherGameTitlename", gameTitle + "");
		activity.startActivity(intent);
    }
}
