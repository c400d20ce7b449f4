/*
 * Holds the list of supported country ISO codes and persists country data through
 * VerifySysSpHelper under two keys. The downloaded codes are serialised as {"isoCodes":[...]}
 * under KEY_LAST_DOWNLOAD_COUNTRIES. Recently chosen entries are stored under
 * KEY_FAVOR_SELECT_COUNTRY as FavoriteCountryList JSON. setFavorCountries does a read-modify-write
 * on that value, and getFavorCountries reads it back, capped at six and newest first.
 */
package com.platform.usercenter.sdk.verifysystembasic.data;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.sdk.verifysystembasic.utils.VerifySysSpHelper;
import com.platform.usercenter.tools.datastructure.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class SupportCountriesResult {
    public static final String KEY_LAST_DOWNLOAD_COUNTRIES = "DEFAULT_COUNTRIES";
    public static final String KEY_FAVOR_SELECT_COUNTRY = "key_favor_select_country_callingcode";
    public List<String> isoCodes;

    /**
     * Returns null for empty input or when "isoCodes" is missing or not an array. If a later
     * element fails, the partly filled result built so far is returned.
     */
    public static SupportCountriesResult fromGson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        SupportCountriesResult data = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray array = jsonObject.getJSONArray(("isoCodes"));
            data = new SupportCountriesResult();
            data.isoCodes = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                data.isoCodes.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;

    }

    /**
     * With nothing stored, returns an empty list rather than null.
     */
    public static List<String> getFavorCountries(Context context) {
        String favorCountries = (String) VerifySysSpHelper.getInstance(context).get(KEY_FAVOR_SELECT_COUNTRY, null);
        FavoriteCountryList countryList = new FavoriteCountryList();
        if (!TextUtils.isEmpty(favorCountries)) {
            countryList = FavoriteCountryList.fromJson(favorCountries);
        }
        return countryList.getFavoriteList();
    }

    public static void saveResults(Context context, SupportCountriesResult countries) {
        // Null or empty results are not written, so the last saved list stays in place.
        if (countries != null && !CollectionUtils.isEmpty(countries.isoCodes)) {
            VerifySysSpHelper.getInstance(context).put(KEY_LAST_DOWNLOAD_COUNTRIES, toJSON(countries));
        }
    }


    /**
     * set the recently selected country into our options
     *
     * @param callingCode
     */
    public static void setFavorCountries(Context context, String callingCode) {
        String favorCountries = (String) VerifySysSpHelper.getInstance(context).get(KEY_FAVOR_SELECT_COUNTRY, null);
        FavoriteCountryList countryList = new FavoriteCountryList();
        if (!TextUtils.isEmpty(favorCountries)) {
            countryList = FavoriteCountryList.fromJson(favorCountries);
        }
        countryList.add2First(callingCode);
        VerifySysSpHelper.getInstance(context).put(KEY_FAVOR_SELECT_COUNTRY, FavoriteCountryList.toJSON(countryList));
    }


    /**
     * Mirrors fromGson's format. Null or empty input gives "", which fromGson turns back into
     * null.
     */
    public static String toJSON(SupportCountriesResult data) {
        if (data == null || CollectionUtils.isEmpty(data.isoCodes)) {
            return "";
        }
        JSONArray array = new JSONArray();
        for (String isoCode : data.isoCodes) {
            array.put(isoCode);
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isoCodes", array);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
