/*
 * Routes many unrelated callback interfaces through one class. Each overridden method casts the
 * constructor's target to the one type that callback serves and then acts on it, so a handler must
 * be built with the matching target or the cast throws ClassCastException. Only onResult reads
 * kind, to choose between the two safe-verification screens, and no other state is shared between
 * callbacks. The flows covered are avatar change and save from the navigation bar, the logout
 * remind step as an Observable, push init on a state change, country selection, a block-store read
 * failure, service-item clicks on the user-info page, the login history panel and delivery of
 * verification results.
 */
package app.dispatch

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.d_2
import androidx.fragment.app.FragmentResultListener
import app.avatar2.AvatarFragment
import app.avatar2.AvatarSaveObserver
import broadcast.LocalBroadcastHelper
import com.google.android.material.navigation.NavigationBarView
import com.ixlalor.account.R
import com.platform.account.acwebview.executor.GetCountryCallingCodeExecutor
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.base.data.Country
import com.platform.account.base.ui.AcBaseActivity
import com.platform.account.base.widget.AccountCardSingleInputView
import com.platform.account.country.ui.CountryActivity
import com.platform.account.db.userinfo.table.AcUserInfo
import com.platform.account.sign.login.record.bean.AcMatchParameters
import com.platform.account.sign.logout.data.AcLogoutStepResult
import com.platform.account.userinfo.data.AcUserInfoServiceItemBean
import com.platform.account.userinfo.ui.AcMivaRiaBindActivity
import com.platform.usercenter.old.api.bean.CommonResponse
import com.platform.usercenter.old.safe.SafeVerificationActivity2
import com.platform.usercenter.old.safe.parser.SafeQueryValidateResultProtocol
import com.platform.usercenter.safe.SafeVerificationMainActivity
import com.platform.usercenter.support.webview.UcLoadingWebActivity
import com.customer.feedback.sdk.util.H5Callback
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import account.nearlog.LogUtil2
import account.nearlog.NearLogger
import account.pwdlogin.ui.AccountVerifyLoginChildFragment
import account.logout.ui.AcLogoutViewModel
import account.usercenter.SaveAvatarTask
import account.usercenter.UserInfoViewDetailModel
import app.callback2.ValueCallback2
import app.logout.flow.RemindLogoutStep
import com.platform.usercenter.support.push.PushManager
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.functions.Consumer
import app.dranoro.AvatarManager
import androidx.lifecycle.Observer
import stat.StatEvents
import com.google.android.gms.tasks.OnFailureListener
import com.jalrovik.callback.ResultCallback
import app.trace.AcTraceManager
import app.userinfo.callback.UserInfoSettingEntranceFragment
import adapter.ServiceInfoAdapter
import app.verify.util.VerifyUtils

/**
 * Both fields are fixed at construction. target is cast without a null check everywhere except in
 * onH5Callback, which skips the call when target is null, and in onChanged, which passes a
 * possibly null Application on.
 */
class CallbackHandler(val target: Any?, val kind: Int):
    H5Callback,
    ActivityResultCallback<Any?>,
    NavigationBarView.OnItemSelectedListener,
    NearLogger.LogWriter,
    AccountCardSingleInputView.LoginRecordClickListener,
    Function<Any, Any>,
    Consumer<Any>,
    OnFailureListener,
    Observer<Any?>,
    ResultCallback<Any?>,
    ServiceInfoAdapter.OnItemClickListener {

    /**
     * Returns true for every item, so the bar shows any tapped item as selected, including one
     * that matches neither id and does nothing.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val fragment = target as AvatarFragment
        val requestCode = AvatarFragment.DEFAULT_CODE
        if (item.itemId == R.id.navigation_change) {
            val traceTag = AcTraceManager.TRACE_TAG
            // The trace event carries the fragment's source info, the localized replace label and
            // the fragment's origin.
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(
                fragment.sourceInfo,
                null,
                d_2.n(
                        fragment.getString(R.string.ac_string_userinfo_avatar_replace), fragment.origin
                ))
            // origin is kept only when it is exactly "ExternalPage"; any other value, null
            // included, becomes "detail".
            val page =
                if (TextUtils.equals(fragment.origin, "ExternalPage")) fragment.origin else "detail"
            // Puts the avatar fragment into R.id.content_container of the hosting activity and
            // hands on this fragment's resultCallback and userInfo.
            AvatarManager.addAvatarFragment(fragment.requireActivity(), fragment.resultCallback, page, fragment.userInfo, R.id.content_container)
        } else if (item.itemId == R.id.navigation_save) {
            val traceTag = AcTraceManager.TRACE_TAG
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(
                fragment.sourceInfo,
                null,
                d_2.n(fragment.getString(R.string.ac_string_userinfo_avatar_save), fragment.origin))
            val picturesDir = Environment.DIRECTORY_PICTURES
            val separator = File.separator
            val context = fragment.requireContext()
            // The Pictures directory joined to the package name, for example
            // Pictures/com.example.app for a package named com.example.app.
            val relativePath = picturesDir + separator + context.packageName
            // Prefixes the external storage root path to the relative path. The save task gets the
            // relative form and the observer gets this absolute form.
            val absolutePath = Environment.getExternalStorageDirectory().path + separator + relativePath
            val repository: UserInfoViewDetailModel = fragment.viewModel
            val context1 = fragment.requireContext()
            val originalAvatarUrl = fragment.userInfo.originalAvatarUrl
            // Observing with the fragment as lifecycle owner means updates stop once the fragment
            // is destroyed.
            SaveAvatarTask(repository, context1, originalAvatarUrl, relativePath).liveData.observe(fragment, AvatarSaveObserver(fragment, absolutePath))
        }
        return true
    }

    /**
     * Wraps the remind step in an RxJava create-observable, so it runs once per
     * subscription, not here. A null result is passed on as is.
     */
    override fun apply(input: Any): Any {
        val handler = target as AcLogoutViewModel
        val result = input as AcLogoutStepResult?
        val source = ObservableOnSubscribe<AcLogoutStepResult> { emitter ->
            RemindLogoutStep().runStep(handler, result, ValueCallback2<AcLogoutStepResult> { emitter.onNext(it) })
        }
        // Every value the step passes to its callback becomes an onNext. This source calls neither
        // onComplete nor onError.
        return ObservableCreate(source)
    }

    override fun onChanged(value: Any?) {
        val application = target as Application?
        val state = value as Int
        // Only state 1 starts push init, and each later emission of 1 calls initMcs again. Any
        // other Int does nothing, and a null value throws at the Int cast.
        if (state == 1) {
            LogUtil2.logInfoTagged("HostInitHelper", "initPush after cta")
            PushManager.getInstance().initMcs(application)
        }
    }

    override fun accept(value: Any) {
        val activity = target as UcLoadingWebActivity
        val country = value as Country?
        val intent = Intent("RECEIVE_DEFAULT_COUNTRY")
        // The action and the extra key are the same string, so a receiver can filter and read with
        // one constant. A null country is still put as the extra.
        intent.putExtra("RECEIVE_DEFAULT_COUNTRY", country)
        LocalBroadcastHelper.getInstance(activity).sendBroadcast(intent)
    }

    override fun onH5Callback(code: Int, message: String?, data: String?) {
        val callback = target as H5Callback?
        if (callback != null) {
            // Relays to target when it is itself an H5Callback. When target is null the callback
            // is dropped silently.
            callback.onH5Callback(code, message, data)
        }
    }

    /**
     * Every message goes to target's logger at info level.
     */
    override fun write(tag: String?, message: String?) {
        (target as NearLogger).logger.i(tag, message)
    }

    override fun onActivityResult(value: Any?) {
        val fragment = target as GetCountryCallingCodeExecutor.CountrySelectFragment
        val result = value as ActivityResult
        val requestCode = GetCountryCallingCodeExecutor.CountrySelectFragment.DEFAULT_FLAG
        val data = result.data
        // The result code is not checked; only the data decides. A result with no data, or with no
        // COUNTRY_NAME, leaves the LiveData unchanged, while language and code may still be null
        // inside the new Country.
        if (result.data != null && result.data?.getStringExtra(CountryActivity.COUNTRY_NAME) != null) {
            val country = Country(
                data?.getStringExtra(CountryActivity.COUNTRY_NAME),
                data?.getStringExtra(CountryActivity.COUNTRY_LANGUAGE), data?.getStringExtra(CountryActivity.COUNTRY_CODE))
            LogUtil2.logVerboseTagged("SelectCountryH5ContainerFragment", "country = ${country.toString()}")
            fragment.countryLiveData.setValue(country)
        }
    }

    override fun onFailure(exception: Exception) {
        val latch = target as CountDownLatch
        LogUtil2.logWarningTagged("BlockStoreProvider", "try to read block store fail ${exception.message}")
        // Counting down on failure releases the thread waiting on this latch, so that thread is
        // not left blocked by the failed read. The exception is only logged and is not rethrown.
        latch.countDown()
    }

    override fun onServiceItemClick(bean: AcUserInfoServiceItemBean) {
        val fragment = target as UserInfoSettingEntranceFragment
        val requestCode = UserInfoSettingEntranceFragment.defaultGroupId
        val indexOf = ArrayList(fragment.serviceAdapter.differ.currentList).indexOf(bean)
        // Dispatches on negative item ids. -100, -101, -102, -116, -118 and -119 log an h5_page
        // click and open the service web view. -103 starts the bind activity, -110 to -112 open
        // native edit dialogs, -113 depends on the age group and -114 opens the avatar.
        when (bean.itemId) {
            -103 -> {
                d_2.o0(StatEvents.serviceItemClick(bean.serviceName, bean.nodeId, bean.labelStatus, "h5_page"))
                val context = fragment.requireContext()
                // Joins node id and label status with an underscore, so node 7 with status 1 gives
                // "7_1".
                val source = "${bean.nodeId}_${bean.labelStatus}"
                val intent = Intent(context, AcMivaRiaBindActivity::class.java)
                intent.putExtra("key_source", source)
                context.startActivity(intent)
            }
            -118 -> {
                d_2.o0(StatEvents.serviceItemClick(bean.serviceName, bean.nodeId, bean.labelStatus, "h5_page"))
                fragment.userInfoViewModel.openServiceWebView(fragment.requireActivity(), bean, fragment.sourceInfo)
            }
            -116 -> {
                d_2.o0(StatEvents.serviceItemClick(bean.serviceName, bean.nodeId, bean.labelStatus, "h5_page"))
                fragment.userInfoViewModel.openServiceWebView(fragment.requireActivity(), bean, fragment.sourceInfo)
            }
            -114 -> {
                // Reports label status as "0" here instead of bean.labelStatus.
                d_2.o0(StatEvents.serviceItemClick(bean.serviceName, bean.nodeId, "0", "native_page"))
                // The capacity of 5 matches the five entries. The map is wrapped read-only before
                // it is handed on.
                val map = HashMap<String, String>(5)
                map["event_id"] = "dranoro_btn"
                map["type"] = "click"
                map["event_result"] = "page"
                map["page_mode"] = "native_page "
                map["log_tag"] = "my_info"
                d_2.o0(Collections.unmodifiableMap(map))
                val byActivity = AcSourceInfo.getByActivity(fragment.requireActivity())
                val traceTag = AcTraceManager.TRACE_TAG
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(byActivity, null, d_2.m("info"))
                // Uses the host's container id, so the hosting activity must be an AcBaseActivity
                // or the cast throws.
                AvatarManager.showAvatarOrPreview(
                    fragment.requireActivity(),
                    fragment.parentListener,
                    "info",
                    fragment.userInfo,
                    (fragment.requireActivity() as AcBaseActivity).getContainerResId())
            }
            -102 -> {
                d_2.o0(StatEvents.serviceItemClick(bean.serviceName, bean.nodeId, bean.labelStatus, "h5_page"))
                fragment.userInfoViewModel.openServiceWebView(fragment.requireActivity(), bean, fragment.sourceInfo)
            }
            -101 -> {
                d_2.o0(StatEvents.serviceItemClick(bean.serviceName, bean.nodeId, bean.labelStatus, "h5_page"))
                fragment.userInfoViewModel.openServiceWebView(fragment.requireActivity(), bean, fragment.sourceInfo)
            }
            -100 -> {
                d_2.o0(StatEvents.serviceItemClick(bean.serviceName, bean.nodeId, bean.labelStatus, "h5_page"))
                fragment.userInfoViewModel.openServiceWebView(fragment.requireActivity(), bean, fragment.sourceInfo)
            }
            -112 -> {
                d_2.o0(StatEvents.serviceItemClick(bean.serviceName, bean.nodeId, bean.labelStatus, "native_dialog"))
                // The gender dialog gets the current sex value. The full name and nickname dialogs
                // get an empty string.
                fragment.openUserInfoItem("ModifyGenderFragment", fragment.userInfo.sex)
            }
            -111 -> {
                d_2.o0(StatEvents.serviceItemClick(bean.serviceName, bean.nodeId, bean.labelStatus, "native_dialog"))
                fragment.openUserInfoItem("ModifyFullNameFragment", "")
            }
            -110 -> {
                d_2.o0(StatEvents.serviceItemClick(bean.serviceName, bean.nodeId, bean.labelStatus, "native_dialog"))
                // The nickname dialog reads its rules from the argument; empty allows editing.
                fragment.openUserInfoItem("ModifyNickNameFragment", "")
            }
            -113 -> {
                // Only a user whose classifyByAge is exactly "CHILD" goes through teenage
                // verification, observed on the activity. A null userInfo, or any other class,
                // opens the native birthday editor and logs a native_dialog click instead.
                val userInfo: AcUserInfo? = fragment.userInfo
                if (userInfo != null && "CHILD" == userInfo.classifyByAge) {
                    d_2.o0(StatEvents.serviceItemClick(bean.serviceName, bean.nodeId, bean.labelStatus, "h5_page"))
                    fragment.userInfoViewModel.verifyTeenage(fragment.requireActivity(), "", fragment.sourceInfo)
                        .observe(fragment.requireActivity(), androidx.biometric.m_2(fragment, 9))
                } else {
                    d_2.o0(StatEvents.serviceItemClick(bean.serviceName, bean.nodeId, bean.labelStatus, "native_dialog"))
                    fragment.openBirthdayEditor()
                }
            }
            -119 -> {
                d_2.o0(StatEvents.serviceItemClick(bean.serviceName, bean.nodeId, bean.labelStatus, "h5_page"))
                fragment.userInfoViewModel.openServiceWebView(fragment.requireActivity(), bean, fragment.sourceInfo)
            }
            else -> {
                // other item ids open nothing, only the label state below is updated
            }
        }
        // Runs after every branch, including unknown ids. The red-point node is hidden only while
        // the fragment still has a context, but the item list is rebuilt either way.
        if (fragment.getContext() != null) {
            fragment.redPointViewModel.setNodeInvisible(bean.nodeId)
        }
        fragment.buildServiceItems()
    }

    override fun onClick(view: View) {
        // The history panel is shown with this fragment as its owner.
        val fragment = target as AccountVerifyLoginChildFragment
        // Matches the text as typed at click time, together with the login type and whether
        // records exist.
        fragment.recordViewModel.showHistoryPanel(
            fragment,
            fragment.sourceInfo,
            AcMatchParameters(
                fragment.accountInput.inputText, fragment.loginRegisterTypeId, fragment.recordViewModel.hasLoginRecords()
            ))
    }

    override fun onResult(value: Any?) {
        val type = kind
        // Starts as "Success" and is overwritten on each failure path. Only the non-11 branch
        // reports it.
        var traceResult = "Success"
        // kind 11 serves SafeVerificationActivity2, every other kind SafeVerificationMainActivity
        when (type) {
            11 -> {
                val activity = target as SafeVerificationActivity2
                val response = value as CommonResponse<*>?
                val requestCode = SafeVerificationActivity2.DEFAULT_FLAG
                if (response != null) {
                    val data: Any? = response.data
                    if (response.isSuccess && data != null) {
                        // The ticket and status are written into the activity's own result entity,
                        // and that same object is then sent to the messenger.
                        val entity = activity.resultEntity
                        entity.ticketNo =
                            (data as SafeQueryValidateResultProtocol.QueryValidateResultResult).ticketNo
                        entity.isSuccess = true
                        entity.resultMessage = "Success"
                        entity.errorCode = "VERIFY_RESULT_CODE_SUCCESS"
                        activity.traceSdkExit("success", "", "")
                        VerifyUtils.sendResultMessage(activity.resultEntity, activity.messenger)
                    } else {
                        // The trace gets the response code as text, so 3031 becomes "3031".
                        activity.traceSdkExit("fail", "" + response.code, "QueryValidateResultResult fail")
                        // Codes 3031 and 3040 both send the token-invalid result. Any other
                        // failing code sends the server's message.
                        if (3031 == response.code || 3040 == response.code) {
                            VerifyUtils.sendTokenInvalidResult(activity.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid), activity.resultEntity, activity.messenger)
                            // This is the only branch here that hides loading. It returns early,
                            // so exitWithAnimation below is not called a second time.
                            activity.dismissLoadingDialog()
                            activity.exitWithAnimation()
                            return
                        } else VerifyUtils.sendFailedResult(response.message, activity.resultEntity, activity.messenger)
                    }
                } else {
                    // A null response is traced with code -323045 and reported with the
                    // network-error title.
                    activity.traceSdkExit("fail", "-323045", "QueryValidateResultResult not pass")
                    VerifyUtils.sendFailedResult(activity.getString(R.string.ac_string_ui_dialog_net_error_title), activity.resultEntity, activity.messenger)
                }
                // Shared exit for success, ordinary failure and a null response.
                activity.exitWithAnimation()
            }
            else -> {
                val activity = target as SafeVerificationMainActivity
                val response = value as CommonResponse<*>?
                val requestCode = SafeVerificationMainActivity.defaultCode
                // Loading is hidden first, before any result branch runs.
                activity.dismissLoading()
                if (response != null) {
                    val data: Any? = response.data
                    // Success needs both isSuccess and non-null data. A successful response with
                    // null data falls through to the code checks and, unless its code is 3031 or
                    // 3040, is sent as a failure.
                    if (response.isSuccess && data != null) {
                        val entity = activity.verifyResult
                        entity.isSuccess = true
                        entity.resultMessage = "Success"
                        entity.ticketNo =
                            (data as SafeQueryValidateResultProtocol.QueryValidateResultResult).ticketNo
                        entity.errorCode = "VERIFY_RESULT_CODE_SUCCESS"
                        VerifyUtils.sendResultMessage(entity, activity.messenger)
                    } else if (3031 == response.code || 3040 == response.code) {
                        VerifyUtils.sendTokenInvalidResult(activity.getString(R.string.ac_string_diff_uc_safe_verification_validate_result_token_invalid), activity.verifyResult, activity.messenger)
                        traceResult = "token_invalid"
                    } else {
                        VerifyUtils.sendFailedResult(response.message, activity.verifyResult, activity.messenger)
                        traceResult = "fail"
                    }
                } else {
                    VerifyUtils.sendFailedResult(activity.getString(R.string.ac_string_ui_dialog_net_error_title), activity.verifyResult, activity.messenger)
                    traceResult = "network fail"
                }
                // One stat per call: for example "token_invalid" for code 3040 or "network fail"
                // for a null response. The activity then finishes in every case.
                d_2.o0(StatEvents.verifyResult(traceResult))
                activity.finish()
            }
        }
    }
}
