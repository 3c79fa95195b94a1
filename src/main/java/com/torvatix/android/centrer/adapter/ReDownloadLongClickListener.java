/*
 * Long-press handler for a downloadable row that opens the R.array.delete_menu menu. It hands the
 * item, its position and the row view to ReDownloadItemClickListener.
 */
package com.torvatix.android.centrer.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.ItemInfo2;

final class ReDownloadLongClickListener implements View.OnLongClickListener {
	private final ItemInfo2 item;
	private final int position;
	final ChatListAdapter owner;

	ReDownloadLongClickListener(final ChatListAdapter owner, final ItemInfo2 item,
			final int position) {
		this.owner = owner;
		this.item = item;
		this.position = position;
	}

	@Override
	public final boolean onLongClick(final View v) {
		// Goes up two levels to the row that is animated on confirm, so this depends on how deeply
		// the layout is nested.
		final View appTile = (View) v.getParent().getParent();
		new AlertDialog.Builder(owner.context)
				.setTitle(R.string.operate)
				.setItems(
						R.array.delete_menu,
						new ReDownloadItemClickListener(this, item,
								position, appTile)).create().show();
		return false;
	}

}
