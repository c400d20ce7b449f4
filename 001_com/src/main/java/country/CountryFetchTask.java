/*
 * Fetches the country code list from the server and hands the result to a view model on the main
 * thread. run sends one request, and on success caches the response data as JSON in the account_sp
 * preferences; on failure or null data it reads that same cached JSON back instead. The view model
 * is reached only through posts to the main-thread handler, so run itself can block on the
 * network.
 */
package country;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.biometric.h_2;

import account.net.RetrofitCallHelper;
import account.nearlog.LogUtil2;
import account.prefs2.SharedPrefsHelper;
import app.executor.AppExecutors;
import app.util4.JsonUtils;
import countryapi.CountryApi;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.country.bean.CountriesInfoRequest;
import com.platform.account.country.bean.CountriesInfoResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import preference.ActionRunnable;

public final class CountryFetchTask implements Runnable {
    public final CountriesViewModel viewModel;
    /**
     * Copied into CountriesInfoRequest; run does not otherwise branch on it.
     */
    public final boolean forceRefresh;
    /**
     * Passed along with the call to executeWithInfo, not into the request.
     */
    public final AcSourceInfo sourceInfo;
    public final Context context;

    @Override
    public final void run() {
        AcNetResponse countriesInfoResponse;
        CountriesViewModel countriesViewModel = this.viewModel;
        boolean forceRefresh = this.forceRefresh;
        AcSourceInfo acSourceInfo = this.sourceInfo;
        Context context = this.context;
        CountriesViewModel countriesViewModel2 = countriesViewModel;
        RetrofitCallHelper helper = RetrofitCallHelper.InstanceHolder.INSTANCE;
        Object service = helper.createService(CountryApi.class);
        CountriesInfoRequest countriesInfoRequest = new CountriesInfoRequest(forceRefresh);
        // executeWithInfo returns the response object directly, so this line waits for the server
        // before either branch runs.
        countriesInfoResponse = helper.executeWithInfo(((CountryApi) service).fetchCountryCodes(countriesInfoRequest), acSourceInfo);
        // A success with null data is treated like a failure, so the cache is never overwritten
        // with null and the fallback is tried instead.
        if (!countriesInfoResponse.isSuccess() || countriesInfoResponse.getData() == null) {
            LogUtil2.logWarning(new StringBuilder().append("getCountryByArea fail:").append(countriesInfoResponse.getCode()).toString());
            // Fall back to the last country list cached locally
            String countryStr = SharedPrefsHelper.getFrom(context.getSharedPreferences("account_sp", Context.MODE_PRIVATE), "load_country_from_local", "");
            // A missing or empty cache (the default "") means nothing is posted, and the view
            // model gets no value from this run.
            if (countryStr != null && !"".equals(countryStr)) {
                CountriesInfoResponse countriesInfoResponse2 = JsonUtils.stringToClass(countryStr, CountriesInfoResponse.class);
                AppExecutors.Holder.instance.mainThread.handler.post(new ActionRunnable(countriesViewModel2, countriesInfoResponse2, 4));
            }
        } else {
            // This is the same file and key the fallback above reads.
            SharedPreferences sp = context.getSharedPreferences("account_sp", Context.MODE_PRIVATE);
            sp.edit().putString("load_country_from_local", JsonUtils.toJson(countriesInfoResponse.getData())).apply();
            AppExecutors.Holder.instance.mainThread.handler.post(new h_2(countriesViewModel2, countriesInfoResponse.getData(), 4));
        }
    }

    public CountryFetchTask(CountriesViewModel countriesViewModel, boolean forceRefresh, AcSourceInfo acSourceInfo, Context context) {
        this.viewModel = countriesViewModel;
        this.forceRefresh = forceRefresh;
        this.sourceInfo = acSourceInfo;
        this.context = context;
    }
}
