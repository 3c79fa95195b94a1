/*
 * Avatar click handler that opens PersonalInformationDetailActivity from the adapter's context.
 * The extras are fromactivity 1, friendid taken from the item's picture field, and imageurl taken
 * from its note field.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.view.View;

import com.torvatix.android.centrer.activity.PersonalInformationDetailActivity;
import com.torvatix.android.centrer.model.ItemInfo2;

//用户头像点击事件
final class PersonalInfoClickListener implements
		View.OnClickListener {
	final MessageListAdapter2 adapter;
	private final ItemInfo2 item;

	PersonalInfoClickListener(MessageListAdapter2 adapter,
			ItemInfo2 item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.context,
				PersonalInformationDetailActivity.class);
		intent.putExtra("fromactivity", 1);
		intent.putExtra("friendid", item.getPicture());
		intent.putExtra("imageurl", item.getNote());
		adapter.context.startActivity(intent);
	}
}
