/*
 * Reacts to broadcasts whose "datatype" extra is "3" by reloading media contacts from the database
 * and rebuilding the carousel gallery from them; other types, and a null or empty query result,
 * leave the gallery unchanged.
 */
package com.torvatix.android.centrer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvatix.android.centrer.adapter.CarouselAdapter;

final class DataTypeReceiver extends BroadcastReceiver {
   final CCTVNewsActivity activity;

   DataTypeReceiver(CCTVNewsActivity activityRef) {
      this.activity = activityRef;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      String type = intent.getStringExtra("datatype");
      if("3".equals(type)) {
         this.activity.cachedList = this.activity.databaseHelper.queryMediaContacts();
         if(this.activity.cachedList != null && this.activity.cachedList.size() > 0) {
            // contactList is cleared and refilled rather than replaced, so anything else holding
            // that list object sees the new contents.
            this.activity.contactList.clear();
            this.activity.contactList.addAll(this.activity.cachedList);
            this.activity.newsAdapter = new CarouselAdapter(this.activity, this.activity.contactList);
            this.activity.contactGallery.setAdapter(this.activity.newsAdapter);
            // 1073741823 is Integer.MAX_VALUE / 2, a starting selection far from both ends of the
            // index range.
            this.activity.contactGallery.setSelection(1073741823);
         }
      }

   }
}
