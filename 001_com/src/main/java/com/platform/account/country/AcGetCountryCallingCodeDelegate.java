/*
 * Turns a region string into a country and its calling code. fetchCountryCallingCode takes a
 * region from device state and hands it to getCountryByArea. An empty region is answered at once
 * with DEFAULT_COUNTRY. Any other region starts a country-list request on the network executor,
 * and the outcome is posted to the main thread's handler. There the response is searched for an
 * entry whose countryCode equals the region. A response that carries all three default fields
 * replaces the shared static DEFAULT_COUNTRY, which later empty-region and failure paths return.
 * onCountryResolved passes the resulting mobile prefix to the input view's callback.
 */
package com.platform.account.country;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AccountCardSingleInputView;
import com.platform.account.country.bean.CountriesInfoRequest;
import com.platform.account.country.bean.CountriesInfoResponse;
import com.platform.account.country.bean.Country;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Iterator;
import java.util.Map;

import countryapi.CountryApi;
import app.component.ProviderRouter;
import app.common.io.DeviceInfo2;
import app.executor.AppExecutors;
import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;
import app.privacy.PrivacyManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcGetCountryCallingCodeDelegate implements
        AccountCardSingleInputView.CountryCodeDelegate {
    private static final String TAG = "AcGetCountryCallingCodeDelegate";
    /**
     * This is a mutable static shared by every call. A response that carries all three default
     * fields overwrites it, so later fallbacks return the server's default instead of this one.
     */
    public static Country DEFAULT_COUNTRY = new Country("China", "CN", "+86");

    public static void getCountryByArea(String areaCode, CountryCallback callback,
                                        AcSourceInfo source) {
        getCountryByArea(areaCode, false, callback, source);
    }

    /**
     * The value from DeviceInfo2.getRomVersion() is kept only when the device is overseas or the
     * privacy check returns 1. Otherwise the region is empty, and getCountryByArea answers with
     * DEFAULT_COUNTRY without any network call.
     */
    private String getPhoneRegion(Context context) {
        boolean isOverseas = DeviceInfo2.isOverseas();
        String region = DeviceInfo2.getRomVersion();
        boolean cta = PrivacyManager.getInstance().isServiceAvailable(context) == 1;
        if (!isOverseas && !cta) {
            region = "";
        }
        LogUtil2.logInfoTagged(TAG, "getPhoneRegion region=" + region + ",isExp=" + isOverseas
                + ",cta=" + cta);
        return region;
    }

    @Override
    public void fetchCountryCallingCode(AccountCardSingleInputView.CountryCodeCallback callback,
                                        AcSourceInfo source) {
        final Context appContext = ProviderRouter.InstanceHolder.instance.appContext;
        String region = getPhoneRegion(appContext);
        getCountryByArea(region, country -> onCountryResolved(callback, country), source);
    }

    /**
     * A null callback makes the whole call a no-op. The three-argument overload always passes
     * isExp as false. An empty area calls back synchronously on the caller's thread, while the
     * network paths always call back on the main thread.
     */
    public static void getCountryByArea(final String area, boolean isExp,
                                        final CountryCallback callback, AcSourceInfo source) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(area)) {
            LogUtil2.logInfoTagged(TAG, "defaultArea is null~");
            callback.onResult(DEFAULT_COUNTRY);
            return;
        }

        CountriesInfoRequest request = new CountriesInfoRequest(isExp);
        AppExecutors.Holder.instance.networkExecutor.execute(() -> {
            RetrofitCallHelper helper = RetrofitCallHelper.InstanceHolder.INSTANCE;
            CountryApi api = helper.createService(CountryApi.class);
            AcNetResponse<CountriesInfoResponse, Object> result =
                    helper.executeWithInfo(api.fetchCountryCodes(request), source);
            // A success flag with null data is handled as a failure, so onCountryResponse never
            // sees a null body from this path.
            if (result.isSuccess() && result.getData() != null) {
                AppExecutors.Holder.instance.mainThreadExecutor.handler.post(() ->
                        onCountryResponse(callback, area, result));
            } else {
                AppExecutors.Holder.instance.mainThreadExecutor.handler.post(() ->
                        onCountryFailed(result, callback));
            }
        });
    }

    /**
     * countryList is read as a map from group key to an array of entries, and the first entry
     * across all groups whose countryCode equals area wins. For example, area "FR" returns a
     * Country built from that entry's countryName, countryCode and countryCallingCode. A
     * JSONException, such as a missing field or a group that is not an array, ends the whole
     * search and falls back to the default.
     */
    private static Country getCountryByArea(String area, CountriesInfoResponse response) {
        if (response == null) {
            return DEFAULT_COUNTRY;
        }
        // The default is refreshed before the area check, so even an empty area updates
        // DEFAULT_COUNTRY for later calls.
        if (!TextUtils.isEmpty(response.defaultCountryCallingCode)
                && !TextUtils.isEmpty(response.defaultCountryCode)
                && !TextUtils.isEmpty(response.defaultCountryName)) {
            DEFAULT_COUNTRY = new Country(response.defaultCountryName, response.defaultCountryCode,
                    response.defaultCountryCallingCode);
        }

        if (TextUtils.isEmpty(area)) {
            return DEFAULT_COUNTRY;
        }

        try {
            JSONObject object = new JSONObject((Map) response.countryList);
            Iterator<String> keys = object.keys();

            while (keys.hasNext()) {
                Object key = keys.next();
                JSONArray jsonArray = object.getJSONArray(key.toString());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject countryInfo = jsonArray.getJSONObject(i);
                    String countryCode = countryInfo.getString("countryCode");
                    if (area.equals(countryCode)) {
                        String callingCode = countryInfo.getString("countryCallingCode");
                        String name = countryInfo.getString("countryName");
                        return new Country(name, countryCode, callingCode);
                    }
                }
            }
        } catch (JSONException e) {
            LogUtil2.logWarningTagged(TAG, e.toString());
        }
        return DEFAULT_COUNTRY;
    }

    /**
     * The callback must be non-null here. The public entry point returns early on null, so it
     * never posts this with a null callback.
     */
    public static void onCountryFailed(
            AcNetResponse<CountriesInfoResponse, Object> response, CountryCallback callback) {
        LogUtil2.logInfo(new StringBuilder().append("getCountryByArea fail:")
                .append(response.getCode()).toString());
        callback.onResult(DEFAULT_COUNTRY);
    }

    private static void onCountryResponse(CountryCallback callback, String area,
                                          AcNetResponse<CountriesInfoResponse, Object> response) {
        Country resultInfo = getCountryByArea(area, response.getData());
        callback.onResult(resultInfo);
    }

    /**
     * A null country is dropped, so the callback is never invoked. Because of the Country
     * constructor's argument order, the language field holds the country code, for example "CN" in
     * the default.
     */
    public static void onCountryResolved(AccountCardSingleInputView.CountryCodeCallback callback,
                                          Country response) {
        if (response != null) {
            LogUtil2.logInfoTagged(TAG, new StringBuilder().append("getCountryByArea name=")
                    .append(response.name).append("language=")
                    .append(response.language).append(",mobilePrefix=")
                    .append(response.mobilePrefix).toString());
            if (callback != null) {
                callback.onCountryCodeFetched(response.mobilePrefix);
            }
        }
    }

    /**
     * Receives the resolved country, which is DEFAULT_COUNTRY on every fallback path.
     */
    public interface CountryCallback {
        void onResult(Country country);
    }
}
