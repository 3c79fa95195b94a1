/*
 * Selects the 100 denomination on the points purchase screen. amountYuan becomes 100,
 * denomination5Button is disabled and grayed, and the other four are enabled and white. The gray
 * disabled button marks the current choice and cannot be tapped again. The 20, 30 and 50 listeners
 * follow the same pattern with other buttons.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

import com.torvatix.android.centrer.R;

// 选择100元面值 - 购买积分页面
final class GouMaiJiFenTier100Listener implements View.OnClickListener {
    GouMaiJiFenTier100Listener(GouMaiJiFen ctx) {
        fen = ctx;
    }

    GouMaiJiFen fen;

    @Override
    public void onClick(View v) {
        fen.amountYuan = 100;
        fen.denomination1Button.setEnabled(true);
        fen.denomination2Button.setEnabled(true);
        fen.denomination3Button.setEnabled(true);
        fen.denomination4Button.setEnabled(true);
        fen.denomination5Button.setEnabled(false);

        fen.denomination1Button.setTextColor(fen.getResources().getColor(R.color.white));
        fen.denomination2Button.setTextColor(fen.getResources().getColor(R.color.white));
        fen.denomination3Button.setTextColor(fen.getResources().getColor(R.color.white));
        fen.denomination4Button.setTextColor(fen.getResources().getColor(R.color.white));
        fen.denomination5Button.setTextColor(fen.getResources().getColor(R.color.gray_color));
    }
}
