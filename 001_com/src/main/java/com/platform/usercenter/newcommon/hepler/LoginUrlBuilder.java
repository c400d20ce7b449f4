package com.platform.usercenter.newcommon.hepler;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers that sign a web page's first load in as the device's account: the account's token
 * under "X-Token", the header the app's own requests carry it in. No account, no header.
 */
public final class LoginUrlBuilder {

    private LoginUrlBuilder() {
    }

    public static Map<String, String> buildHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        NewDBAccountEntity account = NewDBHandlerHelper.getDefaultAccount();
        if (account != null && !TextUtils.isEmpty(account.authToken)) {
            headers.put("X-Token", account.authToken);
        }
        return headers;
    }
}
