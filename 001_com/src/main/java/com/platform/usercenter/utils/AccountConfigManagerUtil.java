/*
 * Reads dynamic config values that are stored in shared preferences as a JSON array of objects
 * with "key" and "value" fields. getValue and getCountryValue run the same lookup over two
 * different stored strings and fall back to the caller's default.
 */
package com.platform.usercenter.utils;

import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 *  Description: 配置中心
 */

public class AccountConfigManagerUtil {

    /**
     *  获取配置中心动态配置
     */
    public static <T> T getValue(String key, T defaultValue) {
        T result = null;
        try {
            String config = SPreferenceCommonHelper.getString(HtClient.get().getContext(),"key_account_config");
            if(!StringUtil.isEmptyOrNull(config)) {
                JSONArray configRes = new JSONArray(config);
                int length = configRes.length();
                for (int i = 0; i < length; i++) {
                    // The first object whose "key" matches wins; later duplicates are ignored.
                    JSONObject object = configRes.getJSONObject(i);
                    if(object != null){
                        if(key.equals(object.getString("key"))){
                            // The cast is unchecked, so T must match the JSON type:
                            // [{"key":"a","value":3}] gives an Integer 3 for getValue("a", 0).
                            result = (T) object.get("value");
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
        return result == null?defaultValue:result;
    }

    /**
     *  获取配置中心国家相关的动态配置
     */
    public static <T> T getCountryValue(String key, T defaultValue) {
        T result = null;
        try {
            // Same lookup as getValue, run against the country config entry.
            String config = SPreferenceCommonHelper.getString(HtClient.get().getContext(),"key_account_country_config");
            if(!StringUtil.isEmptyOrNull(config)) {
                JSONArray configRes = new JSONArray(config);
                int length = configRes.length();
                for (int i = 0; i < length; i++) {
                    JSONObject object = configRes.getJSONObject(i);
                    if(object != null){
                        if(key.equals(object.getString("key"))){
                            result = (T) object.get("value");
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
        return result == null?defaultValue:result;
    }
}
