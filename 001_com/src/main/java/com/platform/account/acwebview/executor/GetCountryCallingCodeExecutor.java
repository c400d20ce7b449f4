/*
 * Lets the web page look up or pick a country and get back its name, language and mobile prefix.
 * handleJsApi reads three boolean flags from the call's params and adds a new headless
 * CountrySelectFragment carrying them under the tag "SelectCountryH5ContainerFragment", removing
 * any earlier one in the same transaction. It then registers a fragment-result listener on
 * "COUNTRY_CALLBACK_KEY". On its first resume the fragment either asks
 * AcGetCountryCallingCodeDelegate for the country of a region or starts CountryActivity for a
 * result. Whatever country is posted to its countryLiveData is sent on as a fragment result, and
 * the listener answers the page and removes the fragment.
 */
package com.platform.account.acwebview.executor;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import app.common.io.DeviceInfo2;
import app.dispatch.CallbackHandler;
import app.executor2.SourceInfoHelper;
import account.callback.CallbackAdapter;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentTransaction;

import com.heytap.webview.extension.jsapi.JsApiHost;
import com.heytap.webview.extension.jsapi.ApiArguments;
import com.ixlalor.account.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.Country;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.country.ui.CountryActivity;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

@com.heytap.webview.extension.jsapi.JsApi(method = "getCountryCallingCode", product = "account")
@Keep
public class GetCountryCallingCodeExecutor extends BaseJsApiExecutor {

    private static final String TAG = "getCountryCallingCode";

    /**
     * These strings serve both as keys in the page's params and as Bundle keys for the fragment,
     * so the two sides stay in step only while they share these constants.
     */
    public static final String OPEN_COUNTRY_LIST_PAGE = "openCountryListPage";
    public static final String GET_COUNTRY_BY_AREA = "getCountryByArea";
    public static final String IS_LAUNCHER_PAGE_IN_MODAL = "isLauncherPageInModal";

    /**
     * A null country returns without touching the callback, so the page gets neither success nor
     * failure for that result.
     */
    private void setCountryJSCallback(Country country, com.heytap.webview.extension.jsapi.ApiCallback callback) {
        if (country == null) {
            return;
        }
        JSONObject resultObject = new JSONObject();
        try {
            resultObject.put("name", country.name);
            resultObject.put("language", country.language);
            resultObject.put("mobilePrefix", country.mobilePrefix);
            invokeSuccess(callback, resultObject);
        } catch (JSONException e) {
            invokeFailed(callback);
        }
    }

    @Override
    public void handleJsApi(JsApiHost host,
                                ApiArguments args,
                                com.heytap.webview.extension.jsapi.ApiCallback callback) {
        JSONObject jsonObject = args.params;
        // optBoolean reads a missing key as false, so a call with no params opens nothing.
        boolean openCountryListPage = jsonObject.optBoolean(OPEN_COUNTRY_LIST_PAGE);
        boolean getCountryByArea = jsonObject.optBoolean(GET_COUNTRY_BY_AREA);
        boolean isLauncherPageInModal = jsonObject.optBoolean(IS_LAUNCHER_PAGE_IN_MODAL);

        FragmentManager fragmentManager = host.getActivity().getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("SelectCountryH5ContainerFragment");
        FragmentTransaction fragmentTransaction;
        // Removing the old fragment in the same transaction that adds the new one leaves only one
        // fragment under this tag.
        if (fragment != null) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(fragment);
        } else {
            fragmentTransaction = fragmentManager.beginTransaction();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(OPEN_COUNTRY_LIST_PAGE, openCountryListPage);
        bundle.putBoolean(GET_COUNTRY_BY_AREA, getCountryByArea);
        bundle.putBoolean(IS_LAUNCHER_PAGE_IN_MODAL, isLauncherPageInModal);

        // Gets the caller's source info through the constructor, not through the Bundle.
        Fragment fragment1 = new CountrySelectFragment(SourceInfoHelper.getSourceInfo(host));
        fragment1.setArguments(bundle);
        // Added without a container, so the fragment has no view and only drives the lookup and
        // result flow.
        fragmentTransaction.add(fragment1,
                "SelectCountryH5ContainerFragment");
        // commit() schedules the transaction instead of running it at once, so the fragment is
        // created after this method returns.
        fragmentTransaction.commit();
        // Setting a listener for a key replaces any earlier one, so after repeated calls only the
        // latest callback is answered; the activity passed here scopes the listener to its
        // lifecycle.
        fragmentManager.setFragmentResultListener("COUNTRY_CALLBACK_KEY", host.getActivity(),
                (requestKey, result) -> {
                    Country country = result.getParcelable("COUNTRY_CALLBACK_KEY");
                    setCountryJSCallback(country, callback);
                    // The fragment is found again by tag rather than through fragment1, so
                    // whichever instance is currently attached is removed.
                    Fragment H5ContainerFragment = fragmentManager.findFragmentByTag("SelectCountryH5ContainerFragment");
                    if (H5ContainerFragment.isAdded()) {
                        FragmentTransaction fragmentTransaction2 = fragmentManager.beginTransaction();
                        fragmentTransaction2.remove(H5ContainerFragment);
                        fragmentTransaction2.commit();
                    }
                });
    }

    /**
     * Headless fragment that runs the country lookup once and publishes the country it receives
     * through the fragment manager.
     */
    public static class CountrySelectFragment extends Fragment {
        private static final String IS_LAUNCH_KEY = "IS_LAUNCH_KEY";
        public static final int DEFAULT_FLAG = 0;
        /**
         * Guards onResume so that the lookup or the activity launch happens once per fragment;
         * onSaveInstanceState stores it so a recreated fragment does not repeat it.
         */
        public boolean launchedFlag = false;

        public AcSourceInfo sourceInfo;
        public ActivityResultLauncher<Intent> countryLauncher;
        public boolean openCountryList;
        public boolean getCountryByArea;
        public boolean isLauncherPageInModal;

        public MutableLiveData<Country> countryLiveData = new MutableLiveData<>();

        /**
         * Used when the FragmentManager recreates the fragment; sourceInfo is then null.
         */
        public CountrySelectFragment() {
        }

        public CountrySelectFragment(AcSourceInfo acSourceInfo) {
            sourceInfo = acSourceInfo;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Restoring the flag stops a fragment rebuilt after, for example, a rotation from
            // launching CountryActivity a second time.
            if (savedInstanceState != null) {
                launchedFlag = savedInstanceState.getBoolean(IS_LAUNCH_KEY, false);
            }
            if (getArguments() != null) {
                openCountryList = getArguments().getBoolean(OPEN_COUNTRY_LIST_PAGE);
                getCountryByArea = getArguments().getBoolean(GET_COUNTRY_BY_AREA);
                isLauncherPageInModal = getArguments().getBoolean(IS_LAUNCHER_PAGE_IN_MODAL);
            }
            // Registration happens in onCreate because the Activity Result API requires it before
            // the fragment is started.
            countryLauncher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    (androidx.activity.result.ActivityResultCallback) new CallbackHandler(this, 2));
            // Each country found is handed to the executor's listener under COUNTRY_CALLBACK_KEY.
            countryLiveData.observe(this, country -> {
                Bundle result = new Bundle();
                result.putParcelable("COUNTRY_CALLBACK_KEY", country);
                getParentFragmentManager().setFragmentResult("COUNTRY_CALLBACK_KEY", result);
            });
        }

        @Override
        public void onResume() {
            super.onResume();
            if (launchedFlag) {
                return;
            }
            launchedFlag = true;

            // The area lookup takes precedence when both flags are true; with neither flag set
            // nothing is launched and the listener never fires.
            if (getCountryByArea) {
                // Overseas builds pass DeviceInfo2.getRomVersion() as the region; others pass the
                // fixed "CN".
                String region = DeviceInfo2.isOverseas() ?
                        DeviceInfo2.getRomVersion() : "CN";
                AcGetCountryCallingCodeDelegate.
                        getCountryByArea(region,
                                new CallbackAdapter(this, 2), sourceInfo);
            } else if (openCountryList) {
                Intent countryIntent = new Intent(requireContext(), CountryActivity.class);
                countryLauncher.launch(countryIntent, null);
                // The modal transition is set right after launch so it applies to the
                // CountryActivity being opened.
                if (isLauncherPageInModal) {
                    requireActivity().overridePendingTransition(R.anim.coui_push_up_enter_activitydialog,
                            R.anim.ac_anim_res_heytap_zoom_fade_exit);
                }
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putBoolean(IS_LAUNCH_KEY, launchedFlag);
        }
    }

}
