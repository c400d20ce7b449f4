/*
 * Persists string maps as Gson JSON strings inside the "uc_config_sp" store of BsSpHelper, one
 * entry per key. The named getters and setters are thin pairs over getStringMap and setStringMap,
 * each with a fixed key for the biz, tech or one of the three kv groups. A map written by a setter
 * is therefore read back by the getter of the same group.
 */
package com.platform.usercenter.configcenter.util;

import android.content.Context;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.vip.sdk.storage.BsSpHelper;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.Map;

public class ConfigBizSpHelper {
    private static final String TAG = "ConfigBizSpHelper";


    //存储 接口的返回结果
    private static String BIZ_CONFIG_KEY = "uc_app_config_biz_v1";
    private static String TECH_CONFIG_KEY = "uc_app_config_tech_v1";

    //存储 kv的数据
    private static String KV_CONDITION_KEY = "uc_config_kv_condition";
    private static String KV_UNIFORMITY_KEY = "uc_config_kv_uniformity";
    private static String KV_REALTIME_KEY = "KV_REALTIME_KEY";


    private static String SP_NAME = "uc_config_sp";

    public static Map<String, String> getBizConfig(Context context) {
        return getStringMap(context, BIZ_CONFIG_KEY);
    }

    public static Map<String, String> getKvConditionConfig(Context context) {
        return getStringMap(context, KV_CONDITION_KEY);
    }

    public static Map<String, String> getKvRealtimeConfig(Context context) {
        return getStringMap(context, KV_REALTIME_KEY);
    }

    public static Map<String, String> getKvUniformityConfig(Context context) {
        return getStringMap(context, KV_UNIFORMITY_KEY);
    }

    /**
     * Reads through BsSpHelper from the shared store name. The caller picks the type through
     * clazz, and the unchecked generic return is cast to whatever T the call site expects.
     */
    public static <T> T getSpValue(Context context, String key, Object defaultValue,
            Class clazz) {
        return BsSpHelper.getSpValue(context, SP_NAME, key, defaultValue, clazz);
    }

    /**
     * A missing or empty entry, or JSON that throws while parsing, gives a new empty ArrayMap;
     * parse errors are only logged.
     */
    public static Map<String, String> getStringMap(Context context, String key) {
        // The empty-string default with String.class makes an absent key read as "", which the
        // isEmpty check then treats as no data.
        String json = getSpValue(context, key, "", String.class);
        if (!StringUtil.isEmpty(json)) {
            try {
                return new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
                }.getType());
            } catch (Exception e) {
                UCLogUtil.e(e.getMessage());
            }
        }

        return new ArrayMap<>(0);
    }

    public static Map<String, String> getTechConfig(Context context) {
        return getStringMap(context, TECH_CONFIG_KEY);
    }

    public static void setBizConfig(Context context, Map<String, String> kv) {
        setStringMap(context, BIZ_CONFIG_KEY, kv);
    }

    public static void setKvConditionConfig(Context context, Map<String, String> kv) {
        setStringMap(context, KV_CONDITION_KEY, kv);
    }

    public static void setKvRealtimeConfig(Context context, Map<String, String> kv) {
        setStringMap(context, KV_REALTIME_KEY, kv);
    }

    public static void setKvUniformityConfig(Context context, Map<String, String> kv) {
        setStringMap(context, KV_UNIFORMITY_KEY, kv);
    }

    public static void setSpValue(Context context, String key, Object value) {
        BsSpHelper.setSpValue(context, SP_NAME, key, value);
    }

    /**
     * A null or empty map is ignored rather than stored, so it cannot clear a previous value. For
     * example, setBizConfig with {} keeps the last saved biz config, and getBizConfig still
     * returns it.
     */
    public static void setStringMap(Context context, String key, Map<String, String> kv) {
        if (kv != null && !kv.isEmpty()) {
            try {
                String json = new Gson().toJson(kv);
                setSpValue(context, key, json);
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        }
    }

    public static void setTechConfig(Context context, Map<String, String> kv) {
        setStringMap(context, TECH_CONFIG_KEY, kv);
    }
}
