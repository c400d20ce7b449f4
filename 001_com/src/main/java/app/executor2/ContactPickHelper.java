/*
 * Reports whether any installed activity can handle a pick request over phone contacts, so a
 * caller can check before launching the picker.
 */
package app.executor2;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;

public class ContactPickHelper {

    public static boolean canPickContact(Activity activity) {
        return new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI).resolveActivity(activity.getPackageManager()) != null;
    }
}
