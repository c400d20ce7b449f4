/*
 * A fragment with no view that obtains one country and posts it to its parent fragment manager
 * under "COUNTRY_CALLBACK_KEY". In onResume it either looks the country up by area or opens
 * CountryActivity through an activity-result launcher. launchHandled is kept in the saved instance
 * state, so a recreated fragment does not start the lookup or the page a second time. The launcher
 * is registered in onCreate because registration must happen before the fragment is started.
 */
package com.platform.account.verify.verifysystembasic.webview.executor

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.common.io.DeviceInfo2
import account.nearlog.LogUtil2
import com.ixlalor.account.R
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.country.AcGetCountryCallingCodeDelegate
import com.platform.account.country.bean.Country
import com.platform.account.country.ui.CountryActivity
import com.platform.account.verify.verifysystembasic.viewmodel.VerifySysBasicViewModel

class SelectCountryFragment(private val sourceInfo: AcSourceInfo) : Fragment() {

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
        private const val KEY_IS_LAUNCH = "IS_LAUNCH_KEY"
    }

    // 是否已拉起过页面，重建后不再重复拉起
    private var launchHandled = false
    /**
     * Unregistered after its first result, so each instance delivers at most one picked country.
     */
    private var countryPickerLauncher: ActivityResultLauncher<Intent>? = null

    private var openCountryListPage = false
    private var getCountryByArea = false
    private var launcherInModal = false
    private var jsArea: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val mVerifySysBasicViewModel: VerifySysBasicViewModel = ViewModelProvider(requireActivity()).get(
            VerifySysBasicViewModel::class.java)
        super.onCreate(savedInstanceState)
        // Restores the launched flag after recreation; on a fresh start it stays false.
        savedInstanceState?.let {
            launchHandled = it.getBoolean(KEY_IS_LAUNCH, false)
        }

        // Without arguments all flags stay false and jsArea null, so onResume only sets
        // launchHandled and does nothing else.
        arguments?.let {
            openCountryListPage = requireArguments().getBoolean("openCountryListPage")
            getCountryByArea = requireArguments().getBoolean("getCountryByArea")
            launcherInModal = requireArguments().getBoolean("isLauncherPageInModal")
            jsArea = requireArguments().getString("jsArea")
        }

        countryPickerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            // CountryActivity answers with the chosen country's name, language and calling code.
            val data = result.data?.let {
                // With no data intent (for example, the page closed without a choice), data is
                // null and the executor answers with invokeFailed.
                Country(
                    it.getStringExtra(CountryActivity.COUNTRY_NAME),
                    it.getStringExtra(CountryActivity.COUNTRY_LANGUAGE),
                    it.getStringExtra(CountryActivity.COUNTRY_CODE)
                )
            }
            countryPickerLauncher!!.unregister()
            sendCountryResult(data)
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtil2.logInfoTagged("SelectCountryH5ContainerFragment", "$getCountryByArea,$openCountryListPage,$launchHandled")

        // The flag is set before any work, so later onResume calls, such as after CountryActivity
        // returns, do not relaunch.
        if (!launchHandled) {
            launchHandled = true
            if (getCountryByArea) {
                val liveData = MutableLiveData<Country>()
                // 海外设备使用rom版本作为地区
                var area = if (DeviceInfo2.isOverseas()) DeviceInfo2.getRomVersion() else jsArea
                // postValue allows the delegate to call back from any thread; the observer, bound
                // to this fragment, delivers on the main thread while the fragment is active.
                AcGetCountryCallingCodeDelegate.getCountryByArea(
                    area,
                    { country -> liveData.postValue(country) },
                    sourceInfo
                )
                liveData.observe(this) { country ->
                    sendCountryResult(country)
                }
            } else if (openCountryListPage) {
                if (countryPickerLauncher != null) {
                    val intent = Intent(requireContext(), CountryActivity::class.java).apply {
                        putExtra("EXTRA_OPEN_IN_MODAL", launcherInModal)
                    }
                    countryPickerLauncher!!.launch(intent, null)
                }
                // The modal transition is applied right after the launch, and only when the page
                // asked for modal display.
                if (launcherInModal) {
                    requireActivity().overridePendingTransition(
                        R.anim.coui_push_up_enter_activitydialog,
                        R.anim.ac_anim_res_heytap_zoom_fade_exit
                    )
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_IS_LAUNCH, launchHandled)
    }
    /**
     * Every caller in this class passes only the country, so code is always 0 and message empty;
     * the executor reads code 0 as success and answers according to whether country is null.
     */
    fun sendCountryResult(country: Country?, code: Int = 0, message: String? = "") {

        val result: Bundle = Bundle().apply {
            putParcelable("COUNTRY_CALLBACK_KEY", country)
            putInt("code", code)
            putString("message", message)
        }
        parentFragmentManager.setFragmentResult("COUNTRY_CALLBACK_KEY", result)
    }
}
