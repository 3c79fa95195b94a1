/*
 * Offers deletion on a long press in MyinformationActivity's list, but only for media items
 * flagged local=1. The chosen menu item goes to DeleteConfirmListener together with the row's
 * position and view.
 */
package com.torvatix.android.centrer.activity;

import com.torvatix.android.centrer.R;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class MyinformationItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final MyinformationActivity activity;

    MyinformationItemLongClickListener(final MyinformationActivity activity) {
        this.activity = activity;
    }

    @Override
	public final boolean onItemLongClick(final AdapterView<?> adapterView, final View view,
            final int position, final long l) {
        if(activity.mediaItems.get(position).getLocal()==1){//只有本地节目可以删除
        	new AlertDialog.Builder(activity).setTitle(R.string.info).setItems(R.array.menu_items,
                    new DeleteConfirmListener(this, position, view)).create().show();
            // Returning true consumes the long press, so no item click follows it.
            return true;
        }
        // Without the delete dialog the long press is left unconsumed.
        return false;
    }
}
