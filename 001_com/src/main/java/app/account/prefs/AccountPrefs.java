/*
 * Reads and writes account data in the private SharedPreferences file "account_sp": readAccountMap
 * decodes a stored JSON object into a string map, and saveAccountSet stores a string set through
 * the application context taken from ProviderRouter.
 */
package app.account.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.Gson;
import app.json2.TypeToken;

import java.util.Map;
import java.util.Set;

import account.nearlog.LogUtil2;
import account.prefs2.SharedPrefsHelper;
import app.component.ProviderRouter;

/**
 * 描述： 读写sp配置文件
 */
public class AccountPrefs {

    /**
     * 获取本地sp缓存的数据
     * @param contenxt Context
     * @param key 缓存的key
     * @return 本地缓存的数据
     */
    public static Map<String,String> readAccountMap(Context contenxt,String key) {
        SharedPreferences sp = contenxt.getSharedPreferences("account_sp", Context.MODE_PRIVATE);
        String accountMapStr = SharedPrefsHelper.getFrom(sp, key, "");
        // An absent or empty value and a JSON parse failure both return a new empty ArrayMap
        // rather than throwing.
        if (!TextUtils.isEmpty(accountMapStr)) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(accountMapStr, new TypeToken<Map<String, String>>() {
                }.getType());

            } catch (Exception e) {
                LogUtil2.logWarning(e.getMessage());
            }
        }
        return new ArrayMap(0);
    }


    /**
     * 保存set对象到sp
     * @param key 保存的key
     * @param value 值
     */
    public static void saveAccountSet(String key, Set<String> value) {
        // An empty set is not written, so a set stored earlier under the same key is kept.
        if (!value.isEmpty()) {
            ProviderRouter.InstanceHolder.instance.appContext.getSharedPreferences("account_sp", Context.MODE_PRIVATE).edit().putStringSet(key,value).apply();
        }
    }
}
