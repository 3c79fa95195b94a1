/*
 * Lists phone contacts, each with a name and a status label chosen from the Contact's state, and
 * reuses recycled rows through a ContactViewHolder2 kept in the row tag. While
 * ContactPhoneListActivity.refreshing is set, contacts in state 2 show a checkbox in place of the
 * label. The checkbox always mirrors the contact's checked flag.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.activity.ContactPhoneListActivity;
import com.torvatix.android.centrer.model.Contact;

import java.util.ArrayList;

public final class ContactPhoneAdapter extends BaseAdapter {

	private ArrayList items;
	private Context context;
	public static int mode = 1;
	private LayoutInflater inflater;

	public ContactPhoneAdapter(Context paramContext,
			ArrayList<Contact> paramArrayList) {
		this.items = paramArrayList;
		this.context = paramContext;
		this.inflater = LayoutInflater.from(this.context);
	}

	public final int getCount() {
		// A null list is reported as empty rather than failing.
		if (items != null) {
			return this.items.size();
		}
		return 0;
	}

	public final Object getItem(int i) {
		return this.items.get(i);
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View paramView, ViewGroup paramViewGroup) {
		ContactViewHolder2 localContactViewHolder2 = new ContactViewHolder2(
				this);
		if (paramView == null) {
			paramView = inflater.inflate(R.layout.home_contacts_phone_item,
					null);
			localContactViewHolder2.nameView = ((TextView) paramView
					.findViewById(R.id.home_contactNameTextView));
			localContactViewHolder2.statusView = ((TextView) paramView
					.findViewById(R.id.home_contactTme));
			localContactViewHolder2.checkBox = ((CheckBox) paramView
					.findViewById(R.id.home_contactCheckBox));
			paramView.setTag(localContactViewHolder2);
		} else {
			localContactViewHolder2 = (ContactViewHolder2) paramView.getTag();
		}
		localContactViewHolder2.nameView
				.setText(((Contact) items.get(i))
						.getPhoneName());
		// State 3, state 1 and any other state each get their own label, so state 2 falls to the
		// last branch.
		if (((Contact) items.get(i)).getState() == 3) {
			localContactViewHolder2.statusView.setText("已添加  >");
		} else if (((Contact) items.get(i)).getState() == 1) {
			localContactViewHolder2.statusView.setText("添加  >");
		} else {
			localContactViewHolder2.statusView.setText("邀请  >");
		}
		// Only state 2 rows switch to the checkbox, and only while refreshing. Every other row
		// shows the label and hides the checkbox, which also resets visibility on recycled rows.
		if ((((Contact) items.get(i)).getState() == 2)
				&& (ContactPhoneListActivity.refreshing)) {
			localContactViewHolder2.checkBox
					.setVisibility(View.VISIBLE);
			localContactViewHolder2.statusView.setVisibility(View.GONE);
		} else {
			localContactViewHolder2.statusView
					.setVisibility(View.VISIBLE);
			localContactViewHolder2.checkBox
					.setVisibility(View.GONE);
		}
		// Both branches are set so a recycled row never keeps the check mark of the contact it
		// showed before.
		if (((Contact) items.get(i)).isChecked()) {
			localContactViewHolder2.checkBox.setChecked(true);
		} else {
			localContactViewHolder2.checkBox.setChecked(false);
		}
		paramView.setTag(localContactViewHolder2);
		return paramView;
	}
}
