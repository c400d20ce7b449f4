package com.platform.usercenter.loanmarket.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * Looks phone numbers up in the device's contacts.
 */
public final class ContactHelper {

    private ContactHelper() {
    }

    /** The display name of the contact with this phone number, or "" when there is none. */
    public static String queryNameByPhone(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return "";
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                return name == null ? "" : name;
            }
        } catch (Exception e) {
            UCLogUtil.e("ContactHelper", e.getMessage());
        }
        return "";
    }
}
