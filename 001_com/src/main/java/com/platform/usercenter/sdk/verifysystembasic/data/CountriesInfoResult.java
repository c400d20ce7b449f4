/*
 * Gson-mapped result holding a country list plus a default calling code, country code and name.
 * fromGson parses a JSON string into it.
 */
package com.platform.usercenter.sdk.verifysystembasic.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.basic.annotation.Keep;

import logging.Logger2;

@Keep
public class CountriesInfoResult {
    public Object countryList;
    public String defaultCountryCallingCode;
    public String defaultCountryCode;
    public String defaultCountryName;

    /**
     * Returns null for both empty input and malformed JSON, so callers must null-check. Fields
     * missing from the JSON stay null, and countryList, typed Object, receives Gson's generic maps
     * and lists.
     */
    public static CountriesInfoResult fromGson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, CountriesInfoResult.class);
        } catch (JsonSyntaxException e) {
            Logger2.info("fromJson catch exception = " + e.getMessage());
            return null;
        }
    }
}
