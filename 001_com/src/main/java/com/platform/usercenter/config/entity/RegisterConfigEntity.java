/*
 * Holds the registration settings parsed from JSON with Gson and answers per-area questions from
 * them: the minimum age configured for an area, whether an area has an age rule, and whether an
 * area must show instructions before registering.
 */
package com.platform.usercenter.config.entity;

import com.google.gson.Gson;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.datastructure.ListUtils;

import java.util.HashMap;
import java.util.List;

import log.Logger;

@Keep
public class RegisterConfigEntity {
    private static final String TAG = "RegisterConfigEntity";

    public RegisterConfigResult data;

    @Keep
    public static class RegisterConfigResult {

        //主动配置下发的最小年龄限制
        private HashMap<String, Integer> minorRestrictionMap;
        //所有注册注册账号进入之前需要展示须知的区域
        private List<String> instructionsCountryList;

        /**
         * Returns null instead of throwing when Gson cannot parse the JSON, so callers must check
         * the result.
         */
        public static RegisterConfigResult fromGson(String json) {
            try {
                return new Gson().fromJson(json, RegisterConfigResult.class);
            } catch (Exception e) {
                Logger.error(TAG,e);
            }
            return null;
        }

        /**
         * 获取当前区域的合法年龄（要满足该年龄才能注册）
         */
        public int getLegalAge(String area) {
            // Stays -1 unless the map holds a non-null age for the area; a map of {"XX": 18}
            // yields 18 for "XX" and -1 for any other area.
            int defultAge = -1;
            if (RegisterConfigResult.this.minorRestrictionMap != null
                    && RegisterConfigResult.this.minorRestrictionMap.get(area) != null) {
                //判断当前区域是否有主动配置
                defultAge = RegisterConfigResult.this.minorRestrictionMap.get(area);
            }
            return defultAge;
        }

        /**
         * 判断当前区域是否需要年龄拦截
         */
        public boolean checkCurAreaAgeMinorRestriction(String countryCode) {
            // True for any key present, even one mapped to null, in which case getLegalAge still
            // returns -1.
            return RegisterConfigResult.this.minorRestrictionMap != null
                    && RegisterConfigResult.this.minorRestrictionMap.containsKey(countryCode);
        }

        /**
         * 判断当前区域是否需要须知拦截
         */
        public boolean needInstructionsTips(String countryCode) {
            // A null or empty list means no area needs the instructions.
            return !ListUtils.isEmpty(RegisterConfigResult.this.instructionsCountryList) &&
                    RegisterConfigResult.this.instructionsCountryList.contains(countryCode);
        }
    }
}
