/*
 * Resolves the RAW_TIMES_CONTACTED column name once, at class load. When the a_2.a check passes it
 * is a fixed literal; otherwise it is the value of the static field of that name in
 * ContactsContract.Contacts. No SDK level is tested here.
 */
package com.ixlalor.compat.provider;

import android.provider.ContactsContract;

import d.c.d.a.b_2;
import d.c.d.a_2;

import java.lang.reflect.Field;

public class ContactsContractNative {
    public static class ContactsNative {
        public static String RAW_TIMES_CONTACTED;
        static
        {
            if(a_2.a("10.14.0")){
                RAW_TIMES_CONTACTED = "x_times_contacted";
            }
            else
            {
                Class contactsClass = ContactsContract.Contacts.class;
                Field rawTime = b_2.a(contactsClass,"RAW_TIMES_CONTACTED",String.class);
                // The target is null because the field being read is static.
                RAW_TIMES_CONTACTED = (String) b_2.a(rawTime,null);
            }
        }
    }
}
