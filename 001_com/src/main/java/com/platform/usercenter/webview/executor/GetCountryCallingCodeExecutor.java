/*
 * Lets a web page get a country (name, language, calling prefix) either by looking it up from the
 * device region or by letting the user pick one in CountryActivity. The executor swaps in a fresh
 * headless SelectCountryH5ContainerFragment carrying the request flags and listens for its
 * fragment result. The fragment starts the chosen action once in onResume and funnels either
 * outcome through a LiveData into setFragmentResult. The executor's listener turns that Country
 * into JSON for the page and removes the fragment.
 */
package com.platform.usercenter.webview.executor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.account.userinfo.R;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.country.ui.CountryActivity;
import com.platform.account.base.data.Country;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.AcVelneVexUtils;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(
        method = "getCountryCallingCode",
        product = "account"
)
@SecurityExecutor(score = 20)
public class GetCountryCallingCodeExecutor extends BaseJsApiExecutor {
    private final static String TAG = "getCountryCallingCode";

     /**
      * These keys name both the boolean fields read from the JS request and the entries in the
      * fragment's argument Bundle.
      */
     public final static String OPEN_COUNTRY_LIST_PAGE = "openCountryListPage";
    public final static String GET_COUNTRY_BY_AREA = "getCountryByArea";
     public final static String IS_LAUNCHER_PAGE_IN_MODAL = "isLauncherPageInModal";

    /**
     * Sends name, language and mobilePrefix as one JSON object, and a JSONException answers with a
     * plain failure. A null country makes this method send nothing at all.
     */
    private void setCountryJSCallback(Country country, IJsApiCallback callback) {
        if (null != country) {
            JSONObject json = new JSONObject();
            try {
                json.put("name", country.name);
                json.put("language", country.language);
                json.put("mobilePrefix", country.mobilePrefix);
                invokeSuccess(callback, json);
            } catch (JSONException e) {
                invokeFailed(callback);
            }
        }

    }

    @Override
    protected void handleJsApi(@NonNull IJsApiFragment fragment, @NonNull JsApiObject data, IJsApiCallback callback) throws Throwable {
        JSONObject json = data.asObject();
        // optBoolean gives false for a missing or non-boolean field, so an empty request leaves
        // all three flags false.
        boolean isOpenListPage = json.optBoolean(OPEN_COUNTRY_LIST_PAGE);
        boolean isGetCountryByArea = json.optBoolean(GET_COUNTRY_BY_AREA);
        boolean isOpenPageInModal = json.optBoolean(IS_LAUNCHER_PAGE_IN_MODAL);

        FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
        Fragment containerFragment = fragmentManager.findFragmentByTag(SelectCountryH5ContainerFragment.TAG);

        final FragmentTransaction fragmentTransaction;
        // An earlier container fragment is removed in the same transaction that adds the new one,
        // so only one fragment with this tag stays attached.
        if (containerFragment != null) {
            fragmentTransaction = fragmentManager.beginTransaction().remove(containerFragment);
        } else {
            fragmentTransaction = fragmentManager.beginTransaction();
        }
        Bundle arguments = new Bundle();
        arguments.putBoolean(OPEN_COUNTRY_LIST_PAGE, isOpenListPage);
        arguments.putBoolean(GET_COUNTRY_BY_AREA, isGetCountryByArea);
        arguments.putBoolean(IS_LAUNCHER_PAGE_IN_MODAL, isOpenPageInModal);
        containerFragment = new SelectCountryH5ContainerFragment();
        containerFragment.setArguments(arguments);
        // The fragment is added with a tag only and no container view, so it has no UI of its own.
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state.
        fragmentTransaction.add(containerFragment, SelectCountryH5ContainerFragment.TAG);
        fragmentTransaction.commitAllowingStateLoss();
        // The listener is bound to the activity's lifecycle and is keyed by COUNTRY_CALLBACK_KEY.
        // Registering again for the same key replaces the previous listener, so each new request
        // takes over the callback.
        fragmentManager.setFragmentResultListener(SelectCountryH5ContainerFragment.COUNTRY_CALLBACK_KEY, fragment.getActivity(), (requestKey, result) -> {
            setCountryJSCallback((Country) result.getParcelable(SelectCountryH5ContainerFragment.COUNTRY_CALLBACK_KEY), callback);
            Fragment tmpFragment = fragmentManager.findFragmentByTag(SelectCountryH5ContainerFragment.TAG);
            if (tmpFragment.isAdded()) {
                //避免重复移除
                fragmentManager.beginTransaction().remove(tmpFragment).commitAllowingStateLoss();
            }
        });
    }


    @IgnoreTrace
    public static class SelectCountryH5ContainerFragment extends Fragment {
        public static final String TAG = "SelectCountryH5ContainerFragment";
        /**
         * Used both as the fragment-result request key and as the Bundle key of the Parcelable
         * Country.
         */
        private static final String COUNTRY_CALLBACK_KEY = "COUNTRY_CALLBACK_KEY";

        private static final String IS_LAUNCH_KEY = "IS_LAUNCH_KEY";
        private ActivityResultLauncher<Intent> mLauncher;

        /**
         * Set the first time onResume runs the action and saved across recreation, so the lookup
         * or the picker is started only once per fragment.
         */
        boolean isLaunch = false;

        boolean isOpenListPage;
        boolean isGetCountryByArea;

        boolean isOpenPageInModal;


        /**
         * Both paths, region lookup and picker result, write here. The observer set up in onCreate
         * forwards each value to setFragmentResult.
         */
        MutableLiveData<Country> countryLiveData = new MutableLiveData<>();


        /**
         * Uses the current device region when UCRuntimeEnvironment.sIsExp is set and "CN"
         * otherwise. A null lookup result falls back to DEFAULT_COUNTRY, so this path always
         * produces a Country.
         */
        private void getCountry() {
            String areaCode;
            if (UCRuntimeEnvironment.sIsExp) {
                areaCode = UCDeviceInfoUtil.getCurRegion();
            } else {
                areaCode = "CN";
            }

            AcGetCountryCallingCodeDelegate.getCountryByArea(areaCode, country -> {
                if (country == null) {
                    country = AcGetCountryCallingCodeDelegate.DEFAULT_COUNTRY;
                }
                Country wrapCountry = new Country(country.name, country.language, country.mobilePrefix);
                // postValue can be called from any thread, so the lookup callback does not need to
                // run on the main thread.
                countryLiveData.postValue(wrapCountry);
            }, null);
        }

        /**
         * The result is sent only while the fragment is added; a failure from the parent manager
         * is logged and dropped.
         */
        private void setFragmentResult(Country country) {
            final Bundle result = new Bundle();
            result.putParcelable(COUNTRY_CALLBACK_KEY, country);
            if (isAdded()) {
                try {
                    getParentFragmentManager().setFragmentResult(COUNTRY_CALLBACK_KEY, result);
                } catch (Exception e) {
                    UCLogUtil.e(SelectCountryH5ContainerFragment.TAG, "getParentFragmentManager() is null");
                }
            }
        }

        private void startSelectCountryCodePage() {
            Intent intent = new Intent(requireContext(), CountryActivity.class);

            intent.putExtra("KEY_EXTRA_NEED_HIDE_NAVIGATION_BAR", AcVelneVexUtils.needHideNavigationBar(requireContext()));

            mLauncher.launch(intent);
            // overridePendingTransition is called right after launch so that the modal animations
            // apply to the transition into CountryActivity.
            if (isOpenPageInModal) {
                requireActivity().overridePendingTransition(R.anim.coui_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
            }
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "GetCountryCallingCodeExecutor$SelectCountryH5ContainerFragment", getArguments());
            super.onCreate(savedInstanceState);
            // Restoring isLaunch keeps a recreated fragment from starting the lookup or the picker
            // a second time.
            if (savedInstanceState != null) {
                isLaunch = savedInstanceState.getBoolean(IS_LAUNCH_KEY, false);
            }

            if (getArguments() != null) {
                isOpenListPage = getArguments().getBoolean(OPEN_COUNTRY_LIST_PAGE);
                isGetCountryByArea = getArguments().getBoolean(GET_COUNTRY_BY_AREA);
                isOpenPageInModal = getArguments().getBoolean(IS_LAUNCHER_PAGE_IN_MODAL);
            }

            // The launcher is registered in onCreate because registerForActivityResult has to be
            // called before the fragment is started.
            mLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                Intent data = result.getData();
                // A result with no data or no country name, such as the user backing out, sets
                // nothing, so no result reaches the page.
                if (result.getData() != null && result.getData().getStringExtra(CountryActivity.COUNTRY_NAME) != null) {
                    // The COUNTRY_CODE extra fills the third constructor slot, which is the one
                    // read back as mobilePrefix.
                    Country country = new Country(data.getStringExtra(CountryActivity.COUNTRY_NAME), data.getStringExtra(CountryActivity.COUNTRY_LANGUAGE), data.getStringExtra(CountryActivity.COUNTRY_CODE));
                    UCLogUtil.w(TAG, "country = " + country.toString());
                    countryLiveData.setValue(country);
                }
            });

            //注册结果回调监听
            countryLiveData.observe(this, this::setFragmentResult);
        }


        @Override
        public void onResume() {
            FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "GetCountryCallingCodeExecutor$SelectCountryH5ContainerFragment");
            super.onResume();
            if (isLaunch) {
                return;
            }
            isLaunch = true;
            // When both flags are set, the region lookup wins; when neither is set, the fragment
            // does nothing and no result is sent.
            if (isGetCountryByArea) {
                getCountry();
            } else if (isOpenListPage) {
                startSelectCountryCodePage();
            }
        }


        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putBoolean(IS_LAUNCH_KEY, isLaunch);
        }

        /**
         * This override and the lifecycle overrides after it only report the event to
         * FragmentInjector and then call the Fragment implementation.
         */
        @Override
        public void onAttach(Context context) {
            FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "GetCountryCallingCodeExecutor$SelectCountryH5ContainerFragment");
            super.onAttach(context);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "GetCountryCallingCodeExecutor$SelectCountryH5ContainerFragment");
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onDestroy() {
            FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "GetCountryCallingCodeExecutor$SelectCountryH5ContainerFragment");
            super.onDestroy();
        }

        @Override
        public void onDestroyView() {
            FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "GetCountryCallingCodeExecutor$SelectCountryH5ContainerFragment");
            super.onDestroyView();
        }

        @Override
        public void onPause() {
            FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "GetCountryCallingCodeExecutor$SelectCountryH5ContainerFragment");
            super.onPause();
        }

        @Override
        public void onStart() {
            FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "GetCountryCallingCodeExecutor$SelectCountryH5ContainerFragment");
            super.onStart();
        }

        @Override
        public void onStop() {
            FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "GetCountryCallingCodeExecutor$SelectCountryH5ContainerFragment");
            super.onStop();
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "GetCountryCallingCodeExecutor$SelectCountryH5ContainerFragment");
            super.onViewCreated(view, savedInstanceState);
        }
    }
}
