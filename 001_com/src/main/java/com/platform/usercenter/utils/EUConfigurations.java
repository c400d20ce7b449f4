/*
 * Loads the registration config from the cached preference string, or from the bundled
 * register_config.json asset when that string is empty, and parses it with
 * RegisterConfigEntity.RegisterConfigResult. isEU and isMinorRestriction each reload it on every
 * call. They answer true only when the open client reports isExp() and the parsed config lists the
 * current region. The nested RegisterConfigResult performs the same two lookups over an object it
 * parses with Gson.
 */
package com.platform.usercenter.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.account.open.OpenClient;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.config.entity.RegisterConfigEntity;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class EUConfigurations {

    private static final String TAG = "EUConfigurations";

    public static RegisterConfigEntity.RegisterConfigResult getRegisterConfig() {
        String registerConfig = UCSPHelper.getRegisterConfig(BaseApp.mContext);
        // TextUtils.isEmpty treats null and "" alike, so a missing preference also falls back to
        // the asset.
        return RegisterConfigEntity.RegisterConfigResult.fromGson(TextUtils.isEmpty(registerConfig) ? readAssertConfig() : registerConfig);
    }

    public static boolean isEU() {
        boolean eu = false;
        RegisterConfigEntity.RegisterConfigResult registerConfigResult = getRegisterConfig();
        if (OpenClient.get().getOpen().isExp()) {
            eu = registerConfigResult != null && registerConfigResult.needInstructionsTips(OpenClient.get().getOpen().getCurRegion());
        }
        return eu;
    }

    public static boolean isMinorRestriction() {
        boolean result = false;
        RegisterConfigEntity.RegisterConfigResult registerConfigResult = getRegisterConfig();
        if (OpenClient.get().getOpen().isExp()) {
            result = registerConfigResult != null && registerConfigResult.checkCurAreaAgeMinorRestriction(OpenClient.get().getOpen().getCurRegion());
        }
        return result;
    }

    private static String readAssertConfig() {
        try {
            return FileUtils.readStringFromAssert(BaseApp.mContext, "register_config.json");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An unreadable asset yields null, which is handed straight to fromGson.
        return null;
    }

    @Keep
    public static class RegisterConfigResult {

        private static final String TAG = "RegisterConfigResult";

        private List<String> instructionsCountryList;
        /**
         * 未成年地区
         */
        private HashMap<String, Integer> minorRestrictionMap;

        /**
         * Any parse exception is logged and turned into null, so callers must check the result
         * before use.
         */
        public static RegisterConfigResult fromGson(String json) {
            try {
                return new Gson().fromJson(json, RegisterConfigResult.class);
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
            return null;
        }

        public boolean checkCurAreaAgeMinorRestriction(String curAreaCode) {
            // Only the presence of the region key counts; its Integer value is never read.
            if (minorRestrictionMap != null && minorRestrictionMap.containsKey(curAreaCode)) {
                return true;
            }
            return false;
        }

        public boolean needInstructionsTips(String curAreaCode) {
            // A null or empty list means no region needs tips; otherwise the match is an exact,
            // case-sensitive equals lookup.
            return !Lists.isNullOrEmpty(instructionsCountryList) && instructionsCountryList.contains(curAreaCode);
        }
    }
}
