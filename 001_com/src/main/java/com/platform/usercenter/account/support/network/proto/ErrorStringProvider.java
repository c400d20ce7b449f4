/*
 * Formats a user-facing error message from a server message and an error code, using the context's
 * string resources.
 */
package com.platform.usercenter.account.support.network.proto;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.account.base.R;

public class ErrorStringProvider {

    public static String getErrorMsg(Context context, int errorCode, String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            return context.getString(R.string.error_tips_from_server, errorMsg, "" + errorCode);
        } else {
            // Reached for a null or empty errorMsg. That message still goes in as the first format
            // argument, with the code as the second.
            return context.getString(R.string.ac_cord_error_tips_unknow, errorMsg,
                    String.valueOf(errorCode));
        }

    }

}
