/*
 * Handles the R.array.menu_leaveitem menu. Entry 0 opens a confirmation dialog that runs
 * ReportConfirmClickListener. Entry 1 copies the item's share URL to the clipboard and sets
 * LeaveMessageActivity3.pasteMode to 2.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.LeaveMessageActivity3;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ReportItemClickListener implements DialogInterface.OnClickListener  {
private final ItemInfo2 item;
private final int position;
private final View view;
final ReportLongClickListener owner;

/**
 * Unlike most of the sibling listeners, this constructor takes the view before the position.
 */
ReportItemClickListener(final ReportLongClickListener owner, final ItemInfo2 item,
		final View view2,final int position) {
	this.owner = owner;
	this.item = item;
	this.position = position;
	this.view = view2;

}

@Override
public final void onClick(final DialogInterface dialog, final int which) {
	// which is the index of the tapped entry, so any index past 1 falls through with no effect.
	switch (which) {

	case 0:
		new AlertDialog.Builder(owner.owner.context)
				.setMessage(R.string.sure)
				.setPositiveButton(
						"确定",
						new ReportConfirmClickListener(this, item,
								view,position))
				.setNegativeButton("取消", new ReportCancelClickListener(this)).show();
		break;
	case 1:
		ChatListAdapter.copyToClipboard(item.getShareUrl(), owner.owner.context);
		LeaveMessageActivity3.pasteMode = 2;
		break;
	}
}


}
