package com.platform.usercenter.support.country;

import android.text.TextUtils;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.NetworkCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Resolves the country (name, country code, calling code) of a region from the country list that
 * the server sends (CountriesInfoProtocol). Answers always arrive on the main thread.
 */
public class CountryHelper {
    private static final String TAG = "CountryHelper";

    /**
     * Replaced by the server's default country whenever a response carries all three default
     * fields; every fallback answers with whatever it holds then.
     */
    public static SupportCountriesProtocol.Country defaultCountry =
            new SupportCountriesProtocol.Country("China", "CN", "+86");

    public interface CountryListener {
        void onLoadComplete(SupportCountriesProtocol.Country country);
    }

    /** Answers once with the region's country, or the default country when it is not found. */
    public static void loadCountry(int requestId, String region, CountryListener listener) {
        request(requestId, region, listener);
    }

    /** Like loadCountry, and the country found becomes defaultCountry. */
    public static void loadDefaultCountry(int requestId, String region, CountryListener listener) {
        request(requestId, region, country -> {
            defaultCountry = country;
            listener.onLoadComplete(country);
        });
    }

    /** Answers at once with the default country, then again with the region's country. */
    public static void observeCountry(int requestId, String region, CountryListener listener) {
        listener.onLoadComplete(defaultCountry);
        request(requestId, region, listener);
    }

    private static void request(int requestId, final String region, final CountryListener listener) {
        if (TextUtils.isEmpty(region)) {
            listener.onLoadComplete(defaultCountry);
            return;
        }
        new CountriesInfoProtocol().sendRequestByJson(requestId, new CountriesInfoProtocol.CountriesInfoParam(),
                new NetworkCallback<CommonResponse<CountriesInfoProtocol.CountriesInfoResult>>() {
                    @Override
                    public void onSuccess(CommonResponse<CountriesInfoProtocol.CountriesInfoResult> result) {
                        listener.onLoadComplete(findCountry(region,
                                result != null && result.isSuccess() ? result.data : null));
                    }

                    @Override
                    public void onFail(int errorCode) {
                        UCLogUtil.i(TAG, "loadCountry fail:" + errorCode);
                        listener.onLoadComplete(defaultCountry);
                    }
                });
    }

    static SupportCountriesProtocol.Country findCountry(String region,
                                                        CountriesInfoProtocol.CountriesInfoResult result) {
        if (result == null) {
            return defaultCountry;
        }
        if (!TextUtils.isEmpty(result.defaultCountryCallingCode)
                && !TextUtils.isEmpty(result.defaultCountryCode)
                && !TextUtils.isEmpty(result.defaultCountryName)) {
            defaultCountry = new SupportCountriesProtocol.Country(result.defaultCountryName,
                    result.defaultCountryCode, result.defaultCountryCallingCode);
        }
        if (!(result.countryList instanceof Map)) {
            return defaultCountry;
        }
        try {
            // countryList maps a group key to an array of {countryCode, countryCallingCode,
            // countryName}; the first entry whose code equals the region wins.
            JSONObject groups = new JSONObject((Map) result.countryList);
            Iterator<String> keys = groups.keys();
            while (keys.hasNext()) {
                JSONArray countries = groups.getJSONArray(keys.next());
                for (int i = 0; i < countries.length(); i++) {
                    JSONObject country = countries.getJSONObject(i);
                    String countryCode = country.getString("countryCode");
                    if (region.equals(countryCode)) {
                        return new SupportCountriesProtocol.Country(country.getString("countryName"),
                                countryCode, country.getString("countryCallingCode"));
                    }
                }
            }
        } catch (JSONException e) {
            UCLogUtil.w(TAG, e.toString());
        }
        return defaultCountry;
    }
}
