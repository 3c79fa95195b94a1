/*
 * Handles message 7 on the handler's thread by copying the activity's cachedList into contactList
 * and attaching a new CarouselAdapter to contactGallery; all other codes do nothing.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;

import com.torvatix.android.centrer.adapter.CarouselAdapter;

import java.util.ArrayList;

final class AdapterHandler extends Handler {

    final CCTVNewsActivity activity;

    AdapterHandler(CCTVNewsActivity cctvNewsActivity) {
        activity = cctvNewsActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 7:
                // The existing list object is cleared rather than replaced, so a null cachedList
                // leaves the new adapter with an empty list.
                if (activity.contactList == null) {
                    activity.contactList = new ArrayList<>();
                } else {
                    activity.contactList.clear();
                }
                try {
                    if (activity.cachedList != null)
                        activity.contactList.addAll(activity.cachedList);
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
                activity.newsAdapter = new CarouselAdapter(activity, activity.contactList);
                activity.contactGallery.setAdapter(activity.newsAdapter);
                // 1073741823 is a position near the middle of the int range, which leaves room to
                // scroll both ways.
                activity.contactGallery.setSelection(1073741823);
                break;
            default:
                break;
        }
    }
}
