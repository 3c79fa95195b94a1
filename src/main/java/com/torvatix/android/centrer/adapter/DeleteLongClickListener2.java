/*
 * Long-press handler that opens the R.array.menu_leaveitem2 menu for a chat row. It hands the
 * item, its position and the pressed view's parent to DeleteItemClickListener.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class DeleteLongClickListener2 implements View.OnLongClickListener {
	private final ItemInfo2 item;
	private final int position;
	final ChatListAdapter owner;

	DeleteLongClickListener2(final ChatListAdapter owner, final ItemInfo2 item,
			final int position) {
		this.owner = owner;
		this.item = item;
		this.position = position;
	}

	@Override
	public final boolean onLongClick(final View v) {
		// The parent view is what DeleteConfirmClickListener later animates, so this relies on the
		// pressed view sitting directly inside the row.
		final View appTile = (View) v.getParent();
		new AlertDialog.Builder(owner.context)
				.setTitle(R.string.operate)
				.setItems(
						R.array.menu_leaveitem2,
						new DeleteItemClickListener(this, item,
								position, appTile)).create().show();
		return false;
	}

}
