/*
 * Click listener whose onClick does nothing; setting it makes a view clickable with no effect.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

/**
 * 空点击监听器
 */
final class ContactNoOpClickListener implements View.OnClickListener {
    final ContactPhoneListActivity activity;

    ContactNoOpClickListener(ContactPhoneListActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View v) {
        //空的操作

    }
}
