/*
 * Gson-mapped body of the country-list response. fromGson returns a freshly parsed instance, and
 * returns null for empty or malformed input.
 */
package com.platform.account.country.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.JsonSyntaxException;

import app.util4.JsonUtils;
import account.nearlog.LogUtil2;

@Keep
public class CountriesInfoResponse {
    private static final String TAG = "Select Country:CountriesInfoResult";
    /**
     * Declared as Object so its nested groups stay generic. The calling-code delegate casts it to
     * Map.
     */
    public Object countryList;
    public String defaultCountryCallingCode;
    public String defaultCountryCode;
    public String defaultCountryName;

    public CountriesInfoResponse fromGson(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            return JsonUtils.stringToClass(response,
                    CountriesInfoResponse.class);
        } catch (JsonSyntaxException e) {
            LogUtil2.logWarningTagged(TAG, e.getMessage());
            return null;
        }
    }
}
