/*
 * Process-wide holder that answers whether a country supports voice verification codes. Each query
 * reads the stored JSON list of country codes from preferences, parses it with Gson and checks it
 * for membership.
 */
package com.platform.usercenter.third.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.tools.datastructure.Lists;

import java.lang.reflect.Type;
import java.util.List;

public class VoiceCodeConfigManager {

    private VoiceCodeConfigManager() {
    }

    /**
     * The nested holder class creates the single instance when it is initialized, which happens on
     * the first getInstance call.
     */
    private static class SingleHolder {
        private static VoiceCodeConfigManager mVoiceCodeConfigManager = new VoiceCodeConfigManager();
    }

    public static VoiceCodeConfigManager getInstance() {
        return SingleHolder.mVoiceCodeConfigManager;
    }

    /**
     * Returns null when nothing is stored. Otherwise it parses a JSON array of strings, so stored
     * text such as ["IN","ID"] becomes a two-element list.
     */
    private List<String> loadDataFromSp(Context context) {
        String data = UCSPHelper.getLastSupportVoiceCodeCountries(context.getApplicationContext());
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        Type type = new TypeToken<List<String>>() {
        }.getType();
        return new Gson().fromJson(data, type);
    }


    /**
     * 是否支持该国家
     */
    public boolean isSupportCountry(Context context, String iso2) {
        // Nothing is cached, so every call reads and parses preferences again and sees the latest
        // stored list.
        List<String> supporters = loadDataFromSp(context.getApplicationContext());
        if (Lists.isNullOrEmpty(supporters)) {
            return false;
        }
        // An exact, case-sensitive match on iso2. A missing or empty list has already returned
        // false above.
        return supporters.contains(iso2);
    }

}
