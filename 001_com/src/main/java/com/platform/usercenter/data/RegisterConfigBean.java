/*
 * Parses a registration configuration from JSON and answers per-country questions: the legal age
 * for minors, and whether instruction tips apply to a region.
 */
package com.platform.usercenter.data;

import com.google.gson.Gson;
import com.platform.usercenter.tools.datastructure.ListUtils;

import java.util.HashMap;
import java.util.List;

import jd.Logger;

public class RegisterConfigBean {

    private static final Object TAG = "RegisterConfigBean";
    private HashMap<String, Integer> minorRestrictionMap;
    private List<String> instructionsCountryList;

    public static RegisterConfigBean fromGson(String jsonStr) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonStr, RegisterConfigBean.class);
        } catch (Exception e) {
            Logger.e("" + TAG, "catch=" + e.getMessage());
            // Any parse failure is logged and returns null, so callers must check the result.
            return null;
        }
    }

    public int getLegalAge(String country) {
        if (minorRestrictionMap == null || minorRestrictionMap.get(country) == null) {
            // -1 marks an unknown age. For example, a map of {"DE":16} gives 16 for "DE" and -1
            // for "FR"; -1 is also returned when there is no map.
            return -1;
        } else {
            return minorRestrictionMap.get(country);
        }
    }

    /**
     * 西欧需要展示Instructions
     *
     * @return true 需要展示， false 无需展示
     */
    public boolean needInstructionsTips(String region) {
        // This is false whenever the list is missing or empty.
        return !ListUtils.isEmpty(instructionsCountryList) && instructionsCountryList.contains(region);
    }
}
