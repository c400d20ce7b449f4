package com.platform.usercenter.account.bizuws.interceptor;

import android.content.Context;

import com.heytap.webpro.common.exception.HandleException;
import com.heytap.webpro.jsbridge.interceptor.impl.HeaderInterceptor;
import com.platform.usercenter.tools.device.OpenIDHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The common headers that an account web page may read: the device's open ids and the calling
 * package. A product adds its own fields on top.
 */
public class BizUwsHeaderInterceptor extends HeaderInterceptor {

    @Override
    public JSONObject getH5HeaderInfo(Context context, String url) throws HandleException {
        JSONObject headerJson = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : OpenIDHelper.getOpenIdHeader(context).entrySet()) {
                headerJson.put(entry.getKey(), entry.getValue());
            }
            headerJson.put("X-BIZ-PACKAGE", context.getPackageName());
        } catch (JSONException e) {
            throw new HandleException(e.getMessage());
        }
        return headerJson;
    }
}
