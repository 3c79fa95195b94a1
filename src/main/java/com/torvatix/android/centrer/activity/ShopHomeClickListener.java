/*
 * Home button of ShangChengActivity: it starts the Home activity and then finishes the shop
 * screen, removing the shop from the back stack.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;

final class ShopHomeClickListener implements View.OnClickListener {
    final ShangChengActivity activity;

    ShopHomeClickListener(ShangChengActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.activity.getApplicationContext(), Home.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
