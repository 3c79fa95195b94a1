/*
 * Returns the tapped contact to the caller: the entry at the clicked position goes into the result
 * intent under "program" with result code 21, then the activity finishes.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
   final ContactListActivity activity;

   ContactItemClickListener(ContactListActivity activityRef) {
      this.activity = activityRef;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      Intent intent = new Intent();
      intent.putExtra("program", (Serializable)this.activity.contacts.get(position));
      this.activity.setResult(21, intent);
      this.activity.finish();
   }
}
