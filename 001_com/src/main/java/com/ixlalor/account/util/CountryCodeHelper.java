package com.ixlalor.account.util;

import android.content.Context;
import android.text.TextUtils;

import com.ixlalor.account.AccountApiClient;
import com.ixlalor.account.data.entity.GetCountryResult;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Finds the country that the sign-in forms start with, from the server's country list.
 */
public class CountryCodeHelper {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    /** Gets the country found (null when the list can't be had or holds no such country). */
    public interface Callback {
        void onCountryLoaded(GetCountryResult.Data country);
    }

    /**
     * Loads the country list on the calling thread and answers the country of the given code, or of the
     * device's region when the code is empty.
     */
    public static void loadCountryList(Context context, String countryCode, Callback callback) {
        List<GetCountryResult.Data> list = AccountApiClient.getInstance(context).loadCountryList();
        String code = TextUtils.isEmpty(countryCode) ? Locale.getDefault().getCountry() : countryCode;
        GetCountryResult.Data found = null;
        if (list != null) {
            for (GetCountryResult.Data data : list) {
                if (data.countryCode != null && data.countryCode.equalsIgnoreCase(code)) {
                    found = data;
                    break;
                }
            }
        }
        callback.onCountryLoaded(found);
    }

    /**
     * The country of the given code in the list as last loaded; null before the list was loaded or when it
     * holds no such country.
     */
    public static GetCountryResult.Data getCountry(Context context, String countryCode) {
        List<GetCountryResult.Data> list = AccountApiClient.getInstance(context).getCountryList();
        if (list != null) {
            for (GetCountryResult.Data data : list) {
                if (data.countryCode != null && data.countryCode.equalsIgnoreCase(countryCode)) {
                    return data;
                }
            }
        }
        return null;
    }

    /**
     * As loadCountryList, on a background thread; the callback is called there.
     */
    public static void load(final Context context, final String countryCode, final Callback callback) {
        EXECUTOR.execute(() -> loadCountryList(context, countryCode, callback));
    }
}
