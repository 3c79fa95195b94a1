/*
 * Touch listener that reacts only when the finger is lifted: it clears the DigitDisplay running
 * flag, hides the press button and fades the wheel layer back in.
 */
package com.torvatix.android.centrer.activity;

import android.view.MotionEvent;
import android.view.View;

import com.torvatix.android.centrer.util.DigitDisplay;

final class GameEggTouchListener implements View.OnTouchListener {
    final GameEggActivity activity;

    GameEggTouchListener(GameEggActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // ACTION_UP
            case 1:
                DigitDisplay.running = false;
                activity.pressButton.setVisibility(View.GONE);
                activity.fadeInView(activity.wheelLayer);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
