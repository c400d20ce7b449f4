package com.platform.usercenter.tools.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SPreferenceCommonHelper extends com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper {

    public static SharedPreferences getSharedPreference(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
