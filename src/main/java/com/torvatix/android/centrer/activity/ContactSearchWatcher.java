/*
 * Filters the contact list as the search text changes. afterTextChanged refills uploadList with
 * contacts whose name contains the query and shows them through a new adapter. The other two
 * callbacks do nothing.
 */
package com.torvatix.android.centrer.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.torvatix.android.centrer.adapter.ContactPhoneAdapter;

import java.util.ArrayList;

/**
 * 联系人搜索 文本变化监听器
 */
final class ContactSearchWatcher implements TextWatcher {
    final ContactPhoneListActivity activity;

    ContactSearchWatcher(ContactPhoneListActivity activity) {
        super();
        this.activity = activity;
    }

    // 在变化前
    public void beforeTextChanged(CharSequence en, int start, int count, int after) {
    }

    public void afterTextChanged(Editable editable) {
        String str = activity.searchBox.getText().toString();

        // If the query contains "@" anywhere, only its first character is dropped: "@Li" becomes
        // "Li", and "Li@" becomes "i@".
        if (str.indexOf("@") != -1) {
            str = str.substring(1);
        }

        // Matching always scans the full contacts list; uploadList is only the output.
        int len = activity.contacts.size();

        if (activity.uploadList != null) {
            activity.uploadList.clear();
            activity.adapter.notifyDataSetChanged();
        }

        for (int i = 0; i < len; i++) {
            // A contact matches when its name contains the query as a case-sensitive substring.
            if (activity.contacts.get(i).getPhoneName().indexOf(str) != -1) {
                activity.uploadList.add(activity.contacts.get(i));
            }
        }

        activity.adapter = new ContactPhoneAdapter(activity.context, activity.uploadList);// 整理后的list传进去

        // With no matches the empty view is shown, but the adapter is still set, over the now
        // empty uploadList.
        if (activity.uploadList != null) {
            if (activity.uploadList.size() > 0) {
                ArrayList contactDataList = activity.uploadList;
                activity.adapter = new ContactPhoneAdapter(activity.context,
                        contactDataList);
            } else {
                // 没有匹配结果时显示空视图
                activity.showEmptyView();
            }

            activity.contactList.setAdapter(activity.adapter);
            activity.adapter.notifyDataSetChanged();
        }

    }

    // 在之间变化
    public void onTextChanged(CharSequence ff, int start, int dd, int vv) {

    }
}
