/*
 * Builds a map from each phone contact's display name to one phone number. It queries contacts in
 * localized name order, then queries the phone rows of each contact that reports having a number.
 * Contacts without a number are left out.
 */
package com.melrito.palerp.util.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.HashMap;
import java.util.Map;

public class ConstactUtil {
	/**
	 * 获得手机所有联系人
	 * 
	 * @param context
	 * @return
	 */
	public static Map<String, String> getAllCallRecords(Context context) {
		Map<String, String> temp = new HashMap<String, String>();
		Cursor c = context.getContentResolver().query(
				ContactsContract.Contacts.CONTENT_URI, null, null, null,
				ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
		// With no contacts the loop is skipped and an empty map is returned.
		if (c.moveToFirst()) {
			do {
				String contactId = c.getString(c
						.getColumnIndex(ContactsContract.Contacts._ID));
				String name = c
						.getString(c
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				int hasPhone = c
						.getInt(c
								.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
				String phoneNumber = null;
				if (hasPhone > 0) {
					Cursor phones = context.getContentResolver().query(
									ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
									null, null);
					// Only the first phone row is read; further numbers for the same contact are
					// ignored.
					if (phones.moveToFirst()) {
						phoneNumber = phones
								.getString(phones
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						// Removes every run of spaces, e.g. "12 34  56" becomes "123456".
						phoneNumber = phoneNumber.replaceAll(" +", "");
					}
					phones.close();
				}
				if (phoneNumber != null) {
					// Names are the keys, so when two contacts share a display name only the later
					// one's number is kept.
					temp.put(name, phoneNumber);
				}
			} while (c.moveToNext());
		}
		c.close();
		return temp;

	}


}
