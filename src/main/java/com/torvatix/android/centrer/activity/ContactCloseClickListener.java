/*
 * Finishes ContactPhoneListActivity when the attached view is clicked, with no other cleanup.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

/**
 * 关闭按钮监听器
 */
final class ContactCloseClickListener implements View.OnClickListener {
    final ContactPhoneListActivity activity;

    ContactCloseClickListener(ContactPhoneListActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
