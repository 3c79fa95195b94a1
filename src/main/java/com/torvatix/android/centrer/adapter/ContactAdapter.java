/*
 * Supplies a list view with UserProfile2 contacts. Each row shows the contact's address as its
 * name, a letter header taken from the address's pinyin, and an avatar loaded by phone number.
 * Inflated rows are reused through a ContactViewHolder kept in the view's tag.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.image.ImageLoader;
import com.torvatix.android.centrer.model.UserProfile2;
import com.torvatix.android.centrer.util.CommonUtil;

public final class ContactAdapter extends BaseAdapter implements SectionIndexer {
	private Context context;

	private ArrayList contacts;

	public ContactAdapter(Context context, ArrayList contacts) {
		this.context = context;
		this.contacts = contacts;
	}

	@Override
	public int getCount() {
		return this.contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return this.contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Scans from the start and returns the index of the first contact whose uppercased first
	 * pinyin character equals the section code, or -1 if none does. For example, section 'B' (66)
	 * matches a contact whose pinyin starts with 'b'.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < contacts.size(); i++) {
			String l = CommonUtil.toPinyin(
					((UserProfile2) contacts.get(i)).getAddress())
					.substring(0, 1).toUpperCase();
			char firstChar = l.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String real_name = ((UserProfile2) contacts.get(position)).getAddress();

		ContactViewHolder holder;

		// A new row is inflated and its views are looked up only once; a recycled row takes its
		// holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.contact_item, null);
			holder = new ContactViewHolder();
			holder.letterView = (TextView) convertView
					.findViewById(R.id.contactLetter);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.contactAvatar);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.contactName);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}

		String catalog = CommonUtil.toPinyin(real_name).substring(0, 1);
		// The header shows on row 0 and wherever the first pinyin character differs from the
		// previous contact's; for pinyin starting z, z, l it is hidden only on the second row.
		// Unlike the section lookup, this text is not uppercased.
		if (position != 0
				&& catalog
						.equals(CommonUtil.toPinyin(
								((UserProfile2) contacts
										.get(position - 1)).getAddress())
								.substring(0, 1))) {
			holder.letterView.setVisibility(View.GONE);
		} else {
			holder.letterView.setVisibility(View.VISIBLE);
			holder.letterView.setText(catalog);
		}
		
		// The avatar view is tagged with the same phone value that is passed to
		// ImageLoader.display.
		holder.avatarView
				.setTag(((UserProfile2) contacts.get(position)).getPhone());
		ImageLoader.display(
				((UserProfile2) contacts.get(position)).getPhone(),
				holder.avatarView, 0, context, 0, -1);
		ImageLoader.refreshPending();
		
		holder.nameView.setText(real_name);

		return convertView;
	}

}
