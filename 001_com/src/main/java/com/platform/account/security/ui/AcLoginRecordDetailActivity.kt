/*
 * Shows one login record in detail, with a change-password button and a tip. The activity backs
 * out at once when launched without extras. Otherwise it sets the layout, wraps the button in
 * ButtonStateHelper and observes QueryUserInfoTask through ResultObserver. The nested preference
 * fragment reads the same activity intent and builds its rows from one of three sources: a
 * parcelable record under KEY_LOGIN_RECORD, a deviceInfo string passed to LoginRecordTask, or
 * neither. Because buttonController is set only after the extras check, its lifecycle callers test
 * isInitialized first.
 */
package com.platform.account.security.ui

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.garberex.appcompat.aboutpage.COUIAppInfoPreference
import com.garberex.appcompat.button.COUIButton
import com.garberex.appcompat.preference.COUIPreference
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.ixlalor.account.R
import com.platform.account.base.basic.Resource
import com.platform.account.security.entity.LoginRecordEntity
import com.platform.account.support.ui.AcBaseBizActivity
import account.usercenter.QueryUserInfoTask
import account.usercenter.SettingUserInfoViewModel
import app.account.ui.ButtonStateHelper
import app.account.callbacks.ResultObserver
import app.settings.PercentRecyclerPreferenceFragment
import app.ui.popup.PopupClickListener
import account.nearlog.LogUtil2
import appicon.LoginInfoAppIconHelper
import security.LoginRecordTask
import security.SecurityViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Route(path = "/login_security/login_record_detail")
class AcLoginRecordDetailActivity : AcBaseBizActivity() {

    lateinit var viewModel: SettingUserInfoViewModel
    private lateinit var buttonController: ButtonStateHelper

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (::buttonController.isInitialized) {
            buttonController.onConfigurationChanged(newConfig)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.ac_string_userinfo_user_login_status_detail_label)
        // Leaving before setContentView means no views, view model or button helper are created on
        // this path.
        if (intent.extras == null) {
            onBackPressed()
            return
        }
        setContentView(R.layout.ac_layout_activity_userinfo_login_record_detail)
        // The view model is scoped to this activity, so recreation after a configuration change
        // reuses the same instance.
        viewModel = ViewModelProvider(this).get(SettingUserInfoViewModel::class.java)

        val button = findViewById<COUIButton>(R.id.btn_modify_password)!!
        buttonController = ButtonStateHelper(button, 0)
        getSourceInfo()
        // set_password state
        QueryUserInfoTask(viewModel)
            .liveData
            .observe(this, ResultObserver(this, button, 1))

        button.setOnClickListener(PopupClickListener(this, 3))

        // Fills the tip's format argument with the set-login-password title.
        findViewById<TextView>(R.id.tv_tips)!!.text = String.format(
            getString(R.string.ac_string_userinfo_user_login_status_detail_tip),
            getString(R.string.ac_string_userinfo_activity_set_loginpwd_title),
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::buttonController.isInitialized) {
            buttonController.release()
        }
    }

    class AcLoginRecordDetailFragment : PercentRecyclerPreferenceFragment() {

        private lateinit var detailViewModel: SecurityViewModel

        /**
         * Taken from the activity's provider, so the fragment shares the activity-scoped
         * SecurityViewModel instead of holding its own.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val viewModelProvider = ViewModelProvider(requireActivity())
            detailViewModel = viewModelProvider.get(SecurityViewModel::class.java)
        }

        /**
         * Picks the data source from the activity's extras, and a record parcel wins over
         * deviceInfo. With neither extra, or with a null parcel, the rows are built with empty
         * values.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            val intent = requireActivity().intent
            // Falls back to an empty Bundle so that containsKey works when the intent carries no
            // extras.
            val extras = intent.extras ?: Bundle()
            if (extras.containsKey("KEY_LOGIN_RECORD")) {
                intent.extras?.let { bundle ->
                    showLoginRecord(bundle.getParcelable("KEY_LOGIN_RECORD"))
                }
            } else if (extras.containsKey("deviceInfo")) {
                val deviceInfo = intent.extras?.getString("deviceInfo")
                // Observed with viewLifecycleOwner, so updates stop once the view is destroyed.
                // Only a successful response is shown; on failure no rows are added at all.
                LoginRecordTask(detailViewModel, deviceInfo, sourceInfo.packageName).liveData.observe(
                    viewLifecycleOwner,
                    Observer<Any?> { value ->
                        val response = value as com.platform.account.support.net.bean.AcApiResponse<*>
                        if (response.success) {
                            // A successful response with null data still builds the rows, with
                            // empty values.
                            val data = response.data as LoginRecordEntity?
                            showLoginRecord(data)
                        }
                    },
                )
            } else {
                showLoginRecord(null)
            }
        }

        @SuppressLint("RestrictedApi")
        override fun onCreateRecyclerView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): RecyclerView {
            val recyclerView = super.onCreateRecyclerView(inflater, parent, savedInstanceState)
            recyclerView.isNestedScrollingEnabled = false
            return recyclerView
        }

        /**
         * Appends a header and a category with four non-selectable rows (time, area, mode, device)
         * to the preference screen. It never clears the screen, so each call adds another set. A
         * null record logs a warning and leaves the header and summaries unset.
         */
        private fun showLoginRecord(loginRecord: LoginRecordEntity?) {
            if (loginRecord == null) {
                LogUtil2.logWarningTagged("AcLoginRecordDetailActivity", "loginRecord is null")
            }

            val header = COUIAppInfoPreference(requireContext(), null)
            if (loginRecord != null) {
                // The label and icon are resolved from the record's package, device type and login
                // source.
                val appInfo = LoginInfoAppIconHelper.resolveAppInfo(
                    loginRecord.loginPackage,
                    loginRecord.deviceType,
                    loginRecord.loginSource,
                    false,
                )
                header.o1 = appInfo.label
                header.p1 = appInfo.icon
            }
            preferenceScreen.addPreference(header)

            val category: PreferenceGroup = COUIPreferenceCategory(requireContext(), null)
            preferenceScreen.addPreference(category)

            val login_time = COUIPreference(requireContext())
            login_time.setTitle(R.string.ac_string_userinfo_preference_login_info_detail_login_time_title)
            if (loginRecord != null) {
                val context = requireContext()
                val loginTime = loginRecord.loginTime
                // loginTime is taken as milliseconds since the epoch, as Date(long) expects.
                val date = Date(loginTime)
                val datePatternY = getString(R.string.ac_string_common_ymd)
                // The locale is compared as language_country, case-insensitively. zh_CN, zh_TW and
                // zh_HK count as Chinese and use the resource date pattern, ug_CN gets its own
                // pattern, and all others use "dd MMMM, yyyy".
                val localeName = context.resources.configuration.locale.let { it.language + "_" + it.country }
                val isInChinese = localeName.equals("zh_CN", ignoreCase = true) ||
                    localeName.equals("zh_TW", ignoreCase = true) ||
                    localeName.equals("zh_HK", ignoreCase = true)
                val isInUyghur = localeName.equals("ug_CN", ignoreCase = true)
                // These formatters use the default locale for month names and AM/PM markers, which
                // can differ from the configuration locale checked above.
                val dateFormat: SimpleDateFormat = when {
                    isInChinese -> SimpleDateFormat(datePatternY)
                    isInUyghur -> SimpleDateFormat("yyyy ,dd-MMMM") // Uyghur
                    else -> SimpleDateFormat("dd MMMM, yyyy")
                }
                val dateText = dateFormat.format(date)
                val fmDate = SimpleDateFormat("HH:mm:ss")
                // The 24-hour system setting wins over language: "24" gives a time like 14:05:09.
                // Otherwise, Chinese locales use "ah:mm:ss " with a trailing space, and all others
                // use "h:mm:ss a", as in 2:05:09 PM.
                val sdDf: SimpleDateFormat = when {
                    "24" == Settings.System.getString(context.contentResolver, "time_12_24") -> fmDate
                    isInChinese -> SimpleDateFormat("ah:mm:ss ")
                    else -> SimpleDateFormat("h:mm:ss a")
                }
                val dateText2 = sdDf.format(date)
                login_time.summary = String.format(Locale.getDefault(), "%s %s", dateText, dateText2)
            }

            login_time.isSelectable = false
            category.addPreference(login_time)

            val login_area = COUIPreference(requireContext())
            login_area.setTitle(R.string.ac_string_userinfo_preference_login_info_detail_login_area_title)
            if (loginRecord != null) {
                // Shown as the area followed by the IP in parentheses; a null field appears as the
                // text "null".
                login_area.summary = String.format(Locale.getDefault(), "%s(%s)", loginRecord.area, loginRecord.ip)
            }
            login_area.isSelectable = false
            category.addPreference(login_area)

            val login_mode = COUIPreference(requireContext())
            login_mode.setTitle(R.string.ac_string_userinfo_preference_login_info_detail_login_mode_title)
            // The mode and device rows take the record's values directly and stay blank when the
            // record is null.
            login_mode.summary = loginRecord?.loginMode
            login_mode.isSelectable = false
            category.addPreference(login_mode)

            val login_device = COUIPreference(requireContext())
            login_device.setTitle(R.string.ac_string_userinfo_preference_login_info_detail_login_device_title)
            login_device.summary = loginRecord?.deviceName
            login_device.isSelectable = false
            category.addPreference(login_device)
        }
    }

    companion object {
        const val ACTIVITY_FLAG: Int = 0
    }
}
