/*
 * Runs a viewless fragment that obtains a country for the web page, either by looking it up from
 * an area or by opening CountryActivity for a pick. It posts the country to its parent fragment
 * manager as a fragment result under COUNTRY_CALLBACK_KEY. onCreate reads the request flags from
 * arguments, restores isLaunch from saved state and registers the activity-result launcher.
 * onResume then starts the chosen path at most once, counting a recreation as the same launch.
 * Both paths end in setFragmentResult, which packs the country with a success code that the
 * executor's listener reads.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.platform.account.country.AcGetCountryCallingCodeDelegate
import com.platform.account.country.bean.Country
import com.platform.account.country.ui.CountryActivity
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.os.UCRuntimeEnvironment
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.FragmentInjector
import com.platform.usercenter.utils.AcVelneVexUtils
import com.platform.usercenter.verifysystembasic.R
import javax.inject.Inject
import javax.inject.Provider

/**
代理H5隐式国家列表的跳转
 */
@IgnoreTrace
class SelectCountryH5ContainerFragment : Fragment() {
    companion object {
        const val TAG = "SelectCountryH5ContainerFragment"
    }

    private var isOpenListPage = false
    private var isGetCountryByArea = false
    /**
     * Set on the first onResume and kept in saved state, so a pause, resume or recreation does not
     * start the lookup or the list page again.
     */
    private var isLaunch = false
    private var isOpenPageInModal = false
    private var jsArea: String? = null
    private var mViewModel: VerifySysBasicViewModel? = null
    /**
     * Registered in onCreate, because the result API needs registration before the fragment is
     * started; the launch is skipped while this is null.
     */
    private var mActivityLauncher: ActivityResultLauncher<Intent>? = null

    @Inject
    lateinit var mFactoryProvider: Provider<ViewModelProvider.Factory>

    /**
     * When UCRuntimeEnvironment.sIsExp is true, the passed area is ignored and the device's
     * current region is used. Otherwise jsArea is passed as given, even when null, since the "CN"
     * default applies only when the argument is omitted. A null country from the delegate becomes
     * DEFAULT_COUNTRY, so each reply is posted with code 0 as a new Country built from the three
     * fields.
     */
    private fun getCountry(area: String? = "CN") {
        val theArea = if (UCRuntimeEnvironment.sIsExp) UCDeviceInfoUtil.getCurRegion() else area
        AcGetCountryCallingCodeDelegate.getCountryByArea(
            theArea, { country: Country? ->
            val countryNotNull = country ?: AcGetCountryCallingCodeDelegate.DEFAULT_COUNTRY
            setFragmentResult(Country(countryNotNull.name, countryNotNull.language, countryNotNull.mobilePrefix))
        }, null)
    }

    /**
     * code defaults to 0, which the executor's listener treats as success. The result is posted
     * only while the fragment is added; otherwise it is logged and dropped, and an exception from
     * the manager is logged as well.
     */
    private fun setFragmentResult(country: Country?, code: Int = 0, message: String? = "") {
        val bundle = Bundle()
        bundle.putParcelable(COUNTRY_CALLBACK_KEY, country)
        bundle.putInt(CODE_CALLBACK_KEY, code)
        bundle.putString(MESSAGE_CALLBACK_KEY, message)
        if (isAdded) {
            try {
                parentFragmentManager.setFragmentResult(COUNTRY_CALLBACK_KEY, bundle)
            } catch (e: Exception) {
                UCLogUtil.e(TAG, "getParentFragmentManager() is null")
            }
        } else {
            UCLogUtil.e(TAG, "setFragmentResult fail, fragment is detach")
        }
    }

    /**
     * The modal transition is applied right after the launch so it affects the activity just
     * started; it still runs when the launcher is null.
     */
    private fun startSelectCountryCodePage() {
        if (mActivityLauncher != null) {
            val intent = Intent(requireContext(), CountryActivity::class.java)
            // Passes the modal flag and AcVelneVexUtils' navigation-bar decision on to
            // CountryActivity as extras.
            intent.putExtra("EXTRA_OPEN_IN_MODAL", isOpenPageInModal)
            intent.putExtra("KEY_EXTRA_NEED_HIDE_NAVIGATION_BAR",
                AcVelneVexUtils.needHideNavigationBar(requireContext()))
            mActivityLauncher!!.launch(intent)
        }

        if (isOpenPageInModal){
            requireActivity().overridePendingTransition(R.anim.coui_push_up_enter_activitydialog,R.anim.heytap_zoom_fade_exit)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentInjector.injectOnCreate("Account", "Verify", TAG, arguments)
        // Scoped to the host activity, so the view model is shared with that activity rather than
        // owned by this fragment.
        mViewModel = ViewModelProviders.of(requireActivity())[VerifySysBasicViewModel::class.java]
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // Restoring this flag keeps onResume from repeating the action after the fragment is
            // recreated.
            isLaunch = it.getBoolean(IS_LAUNCH_KEY, false)
        }
        if (null != arguments) {
            isOpenListPage = requireArguments().getBoolean(OPEN_COUNTRY_LIST_PAGE)
            isGetCountryByArea = requireArguments().getBoolean(GET_COUNTRY_BY_AREA)
            isOpenPageInModal = requireArguments().getBoolean(IS_LAUNCHER_PAGE_IN_MODAL)
            jsArea = requireArguments().getString(JS_AREA)
        }
        mActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.data != null && result.data!!.getStringExtra(CountryActivity.COUNTRY_NAME) != null) {
                val countryName = result.data!!.getStringExtra(CountryActivity.COUNTRY_NAME)
                val countryLanguage = result.data!!.getStringExtra(CountryActivity.COUNTRY_LANGUAGE)
                val countryCode = result.data!!.getStringExtra(CountryActivity.COUNTRY_CODE)
                setFragmentResult(Country(countryName, countryLanguage, countryCode))
            }
        }
    }

    override fun onResume() {
        FragmentInjector.injectOnResume("Account", "Verify", TAG)
        super.onResume()
        UCLogUtil.i(TAG, "$isGetCountryByArea,$isOpenListPage,$isLaunch")
        if (!isLaunch) {
            isLaunch = true
            // Area lookup wins when both flags are set; with neither set, the fragment only marks
            // itself launched.
            if (isGetCountryByArea) {
                getCountry(jsArea)
            } else if (isOpenListPage) {
                startSelectCountryCodePage()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored so a recreated fragment reads it back in onCreate before its next onResume.
        outState.putBoolean(IS_LAUNCH_KEY, isLaunch)
    }

    override fun onAttach(context: Context) {
        FragmentInjector.injectOnAttach("Account", "Verify", TAG)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        FragmentInjector.injectOnCreateView("Account", "Verify", TAG)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        FragmentInjector.injectOnDestroy("Account", "Verify", TAG)
        super.onDestroy()
    }

    override fun onDestroyView() {
        FragmentInjector.injectOnDestroyView("Account", "Verify", TAG)
        super.onDestroyView()
    }

    override fun onPause() {
        FragmentInjector.injectOnPause("Account", "Verify", TAG)
        super.onPause()
    }

    override fun onStart() {
        FragmentInjector.injectOnStart("Account", "Verify", TAG)
        super.onStart()
    }

    override fun onStop() {
        FragmentInjector.injectOnStop("Account", "Verify", TAG)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FragmentInjector.injectOnViewCreated("Account", "Verify", TAG)
        super.onViewCreated(view, savedInstanceState)
    }
}
