package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class GameNewsItemLongClickListener implements
			android.widget.AdapterView.OnItemLongClickListener {
		final GameNewsActivity activity;

		GameNewsItemLongClickListener(final GameNewsActivity gameNews) {
			this.activity = gameNews;
		}

		/**
		 * Returns true, so the long press is consumed and the item click listener does not also
		 * fire.
		 */
		public final boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
			AlertDialog alertDialog = new AlertDialog.Builder(this.activity)
					.setTitle("删除").setMessage("删除当前消息")
					.setPositiveButton("确定", new DeleteNewsClickListener(this, position, view))
					.setNegativeButton("取消", new CancelDeleteListener(this))
					.create();
			alertDialog.show();
			return true;
		}
	}
