/*
 * Registers and unregisters content observers on the account-status table URI under the
 * UCHeyTapConstantProvider authority.
 */
package com.platform.usercenter.ac.init;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;

import com.platform.usercenter.account.support.heytap.UCHeyTapConstantProvider;

public final class AccountStatusObserveHelper {

    /**
     * Built once when the class loads, from the provider authority and the table path segment.
     */
    private static final Uri URI = Uri.parse("content://" + UCHeyTapConstantProvider.getAuthority() + "/" + "DBAccountStatusEntity");

    private AccountStatusObserveHelper() {
    }

    public static void addObserver(Context context, ContentObserver contentObserver) {
        // Passing false for notifyForDescendants means only notifications on exactly this URI
        // reach the observer, not those on child URIs.
        context.getContentResolver().registerContentObserver(URI, false, contentObserver);
    }

    public static void removeObserver(Context context, ContentObserver contentObserver) {
        // Unregistering takes no URI, so the observer is removed wherever it was registered.
        context.getContentResolver().unregisterContentObserver(contentObserver);
    }
}
