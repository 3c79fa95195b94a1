/*
 * Item click listener whose handler does nothing, for home screen lists whose item clicks need no
 * response; the activity reference is only stored.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 游戏首页的不做任何处理的项目点击侦听。
 * 
 */
final class GameHomeEmptyItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final GameHomeActivity activity;
    
    GameHomeEmptyItemClickListener(GameHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
    }
}
