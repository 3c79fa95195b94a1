/*
 * Caches the name label, status label and checkbox of one contact row for reuse by
 * ContactPhoneAdapter.
 */
package com.torvatix.android.centrer.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

final class ContactViewHolder2 {
	TextView nameView;
	TextView statusView;
	CheckBox checkBox;
	final ContactPhoneAdapter adapter;

	ContactViewHolder2(ContactPhoneAdapter adapter) {
		this.adapter = adapter;
	}
}
