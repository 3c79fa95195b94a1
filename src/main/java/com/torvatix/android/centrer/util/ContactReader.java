/*
 * Reads contacts from the phone's contact provider or from the SIM card provider and keeps only
 * rows whose formatted number passes PhoneNumbers.isMobileNumber. Each kept row becomes a Contact
 * tagged with the caller's login name. Both readers share one projection and the same skip, filter
 * and fill loop. They differ only in the source URI and in how columns are found.
 */
package com.torvatix.android.centrer.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.torvatix.android.centrer.model.Contact;

import java.util.ArrayList;

/**
 * 联系人工具类
 * 
 * 
 */
public final class ContactReader {
	/**
	 * readPhoneContacts reads these columns by position: index 0 is the display name and index 1
	 * is the number.
	 */
	private static final String[] contactProjection = new String[] {
			"display_name", "data1", "photo_id", "contact_id" };

	/** 读取联系人 */
	public static final ArrayList readPhoneContacts(Context context,
			String loginName) {
		ArrayList contacts = new ArrayList();
		ContentResolver cr = context.getContentResolver();
		Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				contactProjection, null, null, null);
		// A null cursor gives an empty list instead of an exception, and the cursor is closed only
		// after the loop has read every row.
		if (phones != null) {
			while (phones.moveToNext()) { // 遍历联系人
				Contact contact = new Contact();
				String number = phones.getString(1);
				if (TextUtils.isEmpty(number))
					continue; // 无电话号码的跳过
				String name = phones.getString(0);
				// The number is formatted before the mobile check and formatted again for storage,
				// so the stored value is the same form that passed the filter. Non-mobile rows are
				// dropped without notice.
				if (PhoneNumbers.isMobileNumber(PhoneNumbers.formatNumber(number))) { // 仅对手机号码适用
					contact.setPhoneName(name);
					contact.setPhoneNum(PhoneNumbers.formatNumber(number));
					contact.setUserName(loginName);
					// Every imported contact starts with the fixed values 2 for unread count and 1
					// for state.
					contact.setUnreadCount(2);
					contact.setState(1);
					contacts.add(contact);
				}
			}
			phones.close();
		}
		return contacts;
	}

	/** 读取SIM卡联系人 */
	public static final ArrayList readSimContacts(Context context,
			String loginName) {

		ArrayList contacts = new ArrayList();
		Uri uri = Uri.parse("content://icc/adn");
		ContentResolver cr = context.getContentResolver();
		Cursor phones = cr.query(uri, contactProjection, null, null, null);
		if (phones != null) {
			while (phones.moveToNext()) { // 遍历联系人
				Contact contact = new Contact();
				// SIM rows are found by the column names "number" and "name", not by position as
				// the phone reader does.
				String number = phones.getString(phones
						.getColumnIndex("number"));
				if (TextUtils.isEmpty(number))
					continue; // 无电话号码的跳过
				String name = phones.getString(phones
						.getColumnIndex("name"));
				if (PhoneNumbers.isMobileNumber(PhoneNumbers.formatNumber(number))) { // 仅对手机号码适用
					contact.setPhoneName(name);
					contact.setPhoneNum(PhoneNumbers.formatNumber(number));
					contact.setUserName(loginName);
					contact.setUnreadCount(2);
					contact.setState(1);
					contacts.add(contact);
				}
			}
			phones.close();
		}
		return contacts;
	}
}
