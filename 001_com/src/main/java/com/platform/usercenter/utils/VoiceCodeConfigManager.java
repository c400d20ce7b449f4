/*
 * Answers whether a country code supports voice verification codes, through a lazily created
 * singleton. Each call to isSupportCountry re-reads the stored string from UCSPHelper and parses
 * it with Gson as a JSON list of strings. Nothing is cached between calls.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.tools.datastructure.Lists;

import java.lang.reflect.Type;
import java.util.List;

public class VoiceCodeConfigManager {

    public static VoiceCodeConfigManager getInstance() {
        return SingleHolder.mVoiceCodeConfigManager;
    }

    private VoiceCodeConfigManager() {
    }


    private List<String> loadDataFromSp(Context context) {
        String countryCodes = UCSPHelper
                .getLastSupportVoiceCodeCountries(context.getApplicationContext());
        // A missing or empty stored string gives null, which isSupportCountry treats as "not
        // supported".
        if (TextUtils.isEmpty(countryCodes)) {
            return null;
        }

        Type type = new TypeToken<List<String>>() {
        }.getType();
        return new Gson().fromJson(countryCodes, type);
    }

    /**
     * 判断某国家是否支持语音验证码
     */
    public boolean isSupportCountry(Context context, String countryCode) {
        List<String> countryCodes = loadDataFromSp(context.getApplicationContext());
        if (Lists.isNullOrEmpty(countryCodes)) {
            return false;
        }
        // Matching uses List.contains, so it is an exact, case-sensitive equals on the code
        // string.
        return countryCodes.contains(countryCode);
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created then,
     * with class-initialisation thread safety.
     */
    private static class SingleHolder {
        private static VoiceCodeConfigManager mVoiceCodeConfigManager = new VoiceCodeConfigManager();
    }
}
