/*
 * Performs one of several jobs selected by kind, casting target and argument to the types that job
 * expects; kinds 0 to 6 are matched explicitly and every other value falls through to a token
 * refresh. The jobs are sizing a card button's text, adding a red dot, forwarding an upgrade
 * error, handling an avatar update response, publishing country data, reconciling locally stored
 * biometric bindings with the server, and showing remind info on a logout fragment. Several jobs
 * hand their follow-up work to the main thread handler or to LiveData rather than updating the UI
 * directly.
 */
package preference

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import androidx.lifecycle.clearOnAccountChange
import androidx.window.embedding.b_2
import app.avatar.AvatarHandler
import com.garberex.appcompat.card.COUICardButtonPreference
import com.garberex.appcompat.reddot.COUIHintRedDot
import com.garberex.appcompat.reddot.COUIRedDotFrameLayout
import com.heytap.upgrade.exception.UpgradeException
import com.ixlalor.account.R
import com.platform.account.avatar.data.AcAvatarResultBean
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.country.bean.CountriesInfoResponse
import com.platform.account.db.biometric.AcBiometricDbManager
import com.platform.account.db.record.AcLoginRecordDbManager
import com.platform.account.db.record.table.AcLoginRecord
import com.platform.account.sign.login.biometric.bean.AcBindingStatusRequest
import com.platform.account.sign.login.biometric.bean.AcBindingStatusResponse
import com.platform.account.sign.login.biometric.bean.AcRemoteBiometricBindInfo
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse
import com.platform.account.sign.logout.fragment.RemindInfoCallback
import com.platform.account.sign.net.LoginRegisterNetService
import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.support.newnet.bean.AcNetResponse
import com.platform.account.token.manager.AcTokenManager
import app.common.ui.ToastUtils
import app.component.ProviderRouter
import country.CountriesViewModel
import app.env.PackageUtils
import app.executor.AppExecutors
import account.nearlog.LogUtil2
import account.net.RetrofitCallHelper
import account.tasks.TaskRunnable
import tasks.AccountTaskRunnable
import app.trace.AcTraceManager
import account.ui.AcLoginRecordViewModel
import upgrade.UpgradeTask
import app.account.util.AccountUtils
import java.util.Collections

/**
 * Runs one of several posted tasks; [kind] selects the task and how
 * [target] and [argument] are interpreted.
 */
class ActionRunnable constructor(
    val target: Any?,
    val argument: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        // The casts are not checked against kind, so a target or argument of the wrong type for
        // the chosen kind throws ClassCastException when run executes.
        when (kind) {
            0 -> {
                val binder = target as COUICardButtonPreference
                val textView = argument as TextView
                // Measures the text at its current size and adds the left and right padding. If
                // the sum is wider than the view, the text shrinks to 10 sp; otherwise it is set
                // to 12 sp. Example: 180 px of text plus 24 px of padding gives 204, which is
                // wider than a 200 px view, so 10 is chosen. Before layout the width is 0, so any
                // positive total picks 10.
                val textWidth = textView.paint.measureText(
                    textView.text.toString()
                )
                val paddingHorizontal = textView.paddingLeft + textView.paddingRight
                val totalWidth = textWidth + paddingHorizontal
                val availableWidth: Int = textView.width

                if (totalWidth > availableWidth) {
                    textView.textSize = 10.0f
                } else {
                    textView.textSize = 12.0f
                }
            }

            1 -> {
                val binder1 = target as COUIRedDotFrameLayout
                val vp = argument as COUIHintRedDot
                // addView throws if the dot already has a parent, so the dot view must not be
                // attached anywhere else.
                binder1.addView(vp)
            }

            2 -> {
                // Forwards the upgrade exception, which may be null, unchanged to the task's
                // callback.
                val binder2 = target as UpgradeTask
                val error = argument as UpgradeException?
                binder2.callback.onError(error)
            }

            3 -> {
                val binder3 = target as AvatarHandler
                val response = argument as AcApiResponse<*>
                // A response counts as success only when it reports success and also carries data.
                // The success path posts b_2 with the replace-success string to the main handler,
                // then calls clearOnAccountChange with the avatar taken from the
                // AcAvatarResultBean.
                if (response.isSuccess() && response.data != null) {
                    LogUtil2.logInfoTagged(
                        "AcAvatarHandler",
                        "avatar update success notice"
                    )
                    val msg = binder3.context.getString(R.string.ac_string_userinfo_avatar_replace_success)
                    AppExecutors.Holder.instance.mainThread.handler.post(
                        b_2(binder3, msg, 2)
                    )
                    clearOnAccountChange(
                        ProviderRouter.InstanceHolder.instance.appContext,
                        "",
                        (response.data as AcAvatarResultBean).avatar
                    )
                } else {
                    // Failure handling branches on the code. For 2210723, the bracketed code is
                    // removed from the message and the result goes to AccountTaskRunnable kind 1.
                    // For -327002, -327003 or an empty message, nothing is posted. For any other
                    // code, the raw message is posted through b_2.
                    val code: Int = response.code
                    if (code == 2210723) {
                        // Example: the message "Limit reached[2210723]" becomes "Limit reached";
                        // the replacement is literal, so only the exact bracketed code is removed.
                        val msg = response.message.replace(
                            "[" + response.code + "]",
                            ""
                        )
                        AppExecutors.Holder.instance.mainThread.handler.post(
                            AccountTaskRunnable(binder3, msg, 1)
                        )
                    } else if (-327002 != code && -327003 != code && !TextUtils.isEmpty(response.message)) {
                        val msg = response.message
                        AppExecutors.Holder.instance.mainThread.handler.post(
                            b_2(binder3, msg, 2)
                        )
                    }
                }
                // Runs after both success and failure. Every post goes to the same main handler,
                // so the TaskRunnable runs after any message runnable posted above.
                if (binder3.callback != null) {
                    AppExecutors.Holder.instance.mainThread.handler.post(
                        TaskRunnable(binder3, response, 2)
                    )
                }
            }

            4 -> {
                // setValue is LiveData's main-thread setter, so this kind has to run on the main
                // thread; a null response is published as is.
                val weakViewModel = target as CountriesViewModel
                val data1 = argument as CountriesInfoResponse?
                weakViewModel.countries.setValue(data1)
            }

            5 -> {
                val weakViewModel1 = target as AcLoginRecordViewModel
                val sourceInfo = argument as AcSourceInfo?
                val localBindList =
                    AcBiometricDbManager.getBiometricBindList("biometrics")
                // With no local bindings, only an error trace and a log are written; no request is
                // made and nothing is posted to the view model.
                if (AccountUtils.isListEmpty(localBindList)) {
                    AcTraceManager.InstanceHolder.INSTANCE.recordEvent(
                        sourceInfo, null, Collections.unmodifiableMap(HashMap<String, String?>(3).apply {
                            put("log_tag", "account_login_register")
                            put("event_id", "bio_local_record_error")
                            put("type", "error")
                        })
                    )
                    LogUtil2.logInfoTagged(
                        "AcLoginRecordViewModel",
                        "localBindList, list is empty"
                    )
                } else {
                    AcTraceManager.InstanceHolder.INSTANCE.recordEvent(
                        sourceInfo, null, Collections.unmodifiableMap(HashMap<String, String?>(3).apply {
                            put("log_tag", "account_login_register")
                            put("event_id", "bio_local_record_request")
                            put("type", "database")
                        })
                    )
                    // Collects the ssoid of every local binding as the request body, in list order
                    // and with duplicates kept.
                    val ssoidList = ArrayList<String>()
                    for (bio in localBindList) {
                        ssoidList.add(bio.ssoid)
                    }
                    val request = AcBindingStatusRequest(ssoidList)
                    AcTraceManager.InstanceHolder.INSTANCE.recordEvent(
                        sourceInfo, null, Collections.unmodifiableMap(HashMap<String, String?>(3).apply {
                            put("log_tag", "account_login_register")
                            put("event_id", "bio_remote_record_request")
                            put("type", "network")
                        })
                    )
                    val netHelper = RetrofitCallHelper.InstanceHolder.INSTANCE
                    // The response comes back directly rather than through a callback, so run
                    // waits for the call here. Later view model updates use postValue, which may
                    // be called from any thread.
                    val response2 =
                        netHelper.executeWithInfo(
                            netHelper.createService(
                                LoginRegisterNetService::class.java
                            ).queryBiometricBindInfoList(request),
                            sourceInfo
                        )
                    var biometricBindInfos: List<AcRemoteBiometricBindInfo>? =
                        null
                    // The response trace is written before the result is checked, so on every path
                    // it records success or fail, the net message and the code.
                    AcTraceManager.InstanceHolder.INSTANCE.recordEvent(
                        sourceInfo, null, Collections.unmodifiableMap(HashMap<String, String?>(6).apply {
                            put("log_tag", "account_login_register")
                            put("event_id", "bio_remote_record_response")
                            put("type", "network")
                            put(
                                "result_id",
                                if (response2.isSuccess()) "success" else "fail"
                            )
                            put("error_msg", response2.getNetMessage())
                            put("error_code", "" + response2.getCode())
                        })
                    )
                    // A failed request and a successful one with an empty bind list both reduce
                    // biometricBindInfos to null, so the check below treats them the same way.
                    if (response2
                            .isSuccess() && response2.getData() != null
                    ) {
                        LogUtil2.logInfoTagged(
                            "AcBiometricRepo",
                            "queryRemoteBiometricBindInfo queryBiometricBindInfoList success"
                        )
                        biometricBindInfos = (response2.getData() as AcBindingStatusResponse).getBindInfos()
                        if (AccountUtils.isListEmpty(biometricBindInfos)) {
                            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(
                                sourceInfo, null, Collections.unmodifiableMap(HashMap<String, String?>(4).apply {
                                    put("log_tag", "account_login_register")
                                    put("event_id", "bio_remote_record_error")
                                    put("type", "error")
                                    put("error_msg", "remote data is empty")
                                })
                            )
                            LogUtil2.logWarningTagged(
                                "AcBiometricRepo",
                                "queryRemoteBiometricBindInfo remote data is empty"
                            )
                            biometricBindInfos = null
                        }
                    } else {
                        LogUtil2.logWarningTagged(
                            "AcBiometricRepo", "queryRemoteBiometricBindInfo, net error: " + response2
                                .getCode() + ",msg: " + response2.getNetMessage()
                        )
                        biometricBindInfos = null
                    }
                    // An empty or missing remote list leaves the local database untouched; only a
                    // non-empty list is published and used for reconciliation.
                    if (AccountUtils.isListEmpty(biometricBindInfos)) {
                        LogUtil2.logInfoTagged(
                            "AcLoginRecordViewModel",
                            "queryRemoteBiometricBindInfo, list is empty"
                        )
                    } else {
                        weakViewModel1.biometricBindInfos
                            .postValue(biometricBindInfos)
                        val finalLogRecords: MutableList<AcLoginRecord> =
                            ArrayList<AcLoginRecord>()
                        // Each local binding is matched with the first remote entry that has the
                        // same ssoid; remote entries with no local match are ignored. No match, or
                        // an unbound remote entry whose local bindType is "biometrics", deletes
                        // the local row; any other match goes to updateLoginRecords. Example:
                        // local A, B and C, with remote A bound, B unbound and no C, and B of
                        // bindType "biometrics": A's record is kept, and B and C are deleted.
                        for (bio in localBindList) {
                            val sId = bio.ssoid
                            // remote entry with the same ssoid, if any
                            var listTemp: AcRemoteBiometricBindInfo? = null
                            for (remote in biometricBindInfos!!) {
                                if (sId.equals(remote.ssoid)) {
                                    listTemp = remote
                                    break
                                }
                            }
                            if (listTemp == null) {
                                AcBiometricDbManager.removeBiometricBindData(
                                    bio.ssoid,
                                    "biometrics"
                                )
                            } else if (listTemp.isBindStatus()) {
                                weakViewModel1.updateLoginRecords(
                                    finalLogRecords,
                                    listTemp
                                )
                            } else if ("biometrics" == bio.bindType) {
                                AcBiometricDbManager.removeBiometricBindData(
                                    bio.ssoid,
                                    "biometrics"
                                )
                            } else {
                                weakViewModel1.updateLoginRecords(
                                    finalLogRecords,
                                    listTemp
                                )
                            }
                        }
                        // Records gathered by updateLoginRecords are written in a single
                        // insertList call, and only when at least one was added.
                        if (!finalLogRecords.isEmpty()) {
                            AcLoginRecordDbManager.insertList(finalLogRecords)
                            finalLogRecords.clear()
                        }
                    }
                }
            }

            6 -> {
                val callBackTmp = target as RemindInfoCallback
                val response1 = argument as AcNetResponse<AcRemindInfoListResponse, *>?
                if (callBackTmp.fragment.isAdded()) {
                    // Success needs a non-null response that reports success and carries data; the
                    // items are then shown before "showLogoutView" is posted.
                    if (response1 != null && response1
                            .isSuccess() && response1.getData() != null
                    ) {
                        val remindInfoList = response1.getData()!!
                            .remindInfoList
                        callBackTmp.fragment.showRemindItems(remindInfoList)
                        callBackTmp.fragment.remindViewModel.textLiveData.postValue(
                            "showLogoutView"
                        )
                    } else {
                        // A null response posts only "getRemindInfoFail" with no toast; a failed
                        // response toasts its errorMessage first.
                        if (response1 != null) {
                            ToastUtils.show(
                                callBackTmp.fragment.requireContext(),
                                response1.errorMessage
                            )
                        }
                        callBackTmp.fragment.remindViewModel.textLiveData.postValue("getRemindInfoFail")
                    }
                }
            }

            else -> {
                // Every kind other than 0 to 6 lands here. Target is a package name, possibly
                // null, and argument must be a Context; the version name is looked up for that
                // package, and the token refresh is tagged "package_install".
                val packageName2 = target as String?
                val context = argument as Context
                val info = AcSourceInfo(
                    packageName2,
                    PackageUtils.getVersionName(
                        context,
                        packageName2
                    ),
                    "",
                    "",
                    ""
                )
                AcTokenManager.getInstance().refresh("package_install", info)
            }
        }
    }
}
