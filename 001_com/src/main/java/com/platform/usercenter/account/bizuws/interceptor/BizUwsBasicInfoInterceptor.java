package com.platform.usercenter.account.bizuws.interceptor;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The basic information that an account web page may read: the host package, plus the fields a
 * product adds in handleCustomBasicInfo.
 */
public abstract class BizUwsBasicInfoInterceptor {

    protected final Map<String, String> map80 = new HashMap<>();

    protected abstract void handleCustomBasicInfo(Context context);

    public JSONObject getBasicInfo(Context context) {
        synchronized (map80) {
            map80.clear();
            map80.put("packageName", context.getPackageName());
            handleCustomBasicInfo(context);
            return new JSONObject(map80);
        }
    }
}
