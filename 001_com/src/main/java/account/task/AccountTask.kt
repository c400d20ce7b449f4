/*
 * Runs one of five jobs chosen by kind, reading its inputs from four untyped slots that each
 * branch casts to the types it needs. Kind 0 records a trace event, fetches passkey info
 * synchronously on the running thread, then posts a PasskeyQueryTask to the main-thread handler to
 * deliver the result. Kinds 1 and 2 open a web view for a logout step, and kind 3 fetches
 * agreement tips and refreshes the user center UI when the tips are newer. Any other kind,
 * including the 4 set by a secondary constructor, runs verify-config handling. The secondary
 * constructors reorder their parameters into the slots, so the slot order differs from their
 * parameter order.
 */
package account.task

import android.content.Context
import android.text.TextUtils

import com.platform.account.acwebview.api.AccountWebViewManager
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.passkey.api.beans.AcPasskeyInfoRequest
import com.platform.account.support.net.bean.AcApiResponse
import com.platform.account.userinfo.api.bean.AcTipsDataResponse
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.account.verify.verifysystembasic.data.request.VerifyConfigBean

import java.util.Collections
import java.util.HashMap

import app.callback2.ValueCallback2
import app.logout.flow.VerifyLogoutStep
import app.logout.flow.VerifyCallback
import app.logout.flow.CompletePasswordStep
import app.logout.flow.WebCompleteCallback
import account.logout.ui.AcLogoutViewModel
import account.usercenter.UserCenterViewModel
import verify.flow.VerifyConfigHandler
import app.executor.AppExecutors
import account.net.RetrofitCallHelper
import app.trace.AcTraceManager
import account.prefs2.SharedPrefsHelper
import account.nearlog.LogUtil2
import passkey.callback.PasskeyQueryCallback
import tips.AgreementTipsService

/**
 * The meaning of first to fourth depends on kind. A cast in run that does not match what was
 * stored throws, and a cast to a non-null type also throws when the slot holds null.
 */
class AccountTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val helper = first as PasskeyHelper
                val sourceInfo = second as AcSourceInfo?
                val observer = third as PasskeyQueryCallback?
                val context = fourth as Context?

                val map = HashMap<String, String>(3)
                // The map gets exactly the three entries its initial capacity allows. It is
                // wrapped unmodifiable and recorded before the request is made, so the event is
                // logged even if the call then fails.
                map["log_tag"] = "account_login_register"
                map["event_id"] = "pk_query_passkey_request"
                map["type"] = "network"
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map))

                // executeSync hands back the response directly, so this thread waits for it. The
                // result is used only inside PasskeyQueryTask, which runs on the main looper
                // through the handler below.
                val response = RetrofitCallHelper.InstanceHolder.INSTANCE.executeSync(
                    helper.api.getKeyInfo(AcPasskeyInfoRequest())
                )

                // Deliver the result on the main thread
                val mainExecutor2 = AppExecutors.Holder.instance.mainThread
                val task2 = PasskeyQueryTask(helper, response, sourceInfo, observer, context)
                val mainHandler2 = mainExecutor2.handler
                mainHandler2.post(task2)
            }
            // Kinds 1 and 2 differ only in the completion wrapper: WebCompleteCallback with a
            // CompletePasswordStep here, VerifyCallback with a VerifyLogoutStep below. Both open
            // the page from the view model's logoutActivity and pass the same url to the opener
            // and to the callback.
            1 -> {
                val step = first as CompletePasswordStep
                val viewModel = second as AcLogoutViewModel
                val url = third as String?
                val callback = fourth as ValueCallback2<*>?

                AccountWebViewManager.openWebViewWithCallback(
                    viewModel.logoutActivity,
                    url,
                    null,
                    true,
                    WebCompleteCallback(step, viewModel, callback, url)
                )
            }
            2 -> {
                val step = first as VerifyLogoutStep
                val viewModel = second as AcLogoutViewModel
                val url = third as String?
                val callback = fourth as ValueCallback2<*>?

                AccountWebViewManager.openWebViewWithCallback(
                    viewModel.logoutActivity,
                    url,
                    null,
                    true,
                    VerifyCallback(step, viewModel, callback, url)
                )
            }
            // The secondary constructor stores tipsTitle third and activity fourth, the reverse of
            // its parameter order, which is why activity is read from fourth here.
            3 -> {
                val viewModel = first as UserCenterViewModel
                val sourceInfo = second as AcSourceInfo?
                val activity = fourth as Context
                val tipsTitle = third as String?

                val pending = viewModel.pendingEvents
                val response = RetrofitCallHelper.InstanceHolder.INSTANCE.executeWithInfo(
                    (pending.c as AgreementTipsService).getAgreementTips(),
                    sourceInfo
                )
                // A failed call, null data, or an empty title or url only logs; the view model and
                // UI are left untouched in all three cases.
                if (!response.isSuccess()) {
                    LogUtil2.logInfoTagged("AcUserCenterViewModel", "fetchTips fail")
                } else {
                    val tipsData = response.getData()
                    if (tipsData == null) {
                        LogUtil2.logInfoTagged("AcUserCenterViewModel", "fetchTips data is null")
                    } else if (TextUtils.isEmpty(tipsData.getTitle()) || TextUtils.isEmpty(tipsData.getUrl())) {
                        LogUtil2.logInfoTagged("AcUserCenterViewModel", "fetchTips getTitle is Empty or getUrl is Empty")
                    } else {
                        // Refresh only when the tips are newer than the last stored update time
                        val spKey = StringBuilder().apply { append(tipsTitle) }.append("_last_agreement_updates_time").toString()
                        // The key is tipsTitle followed by a fixed suffix, so a title of "abc"
                        // reads "abc_last_agreement_updates_time". A null tipsTitle is appended by
                        // StringBuilder as the text "null".
                        val sharedPrefs = activity.getSharedPreferences("account_sp", Context.MODE_PRIVATE)
                        val lastTime = SharedPrefsHelper.getFrom(sharedPrefs, spKey, 0L)
                        // The stored time defaults to 0L when the key is absent, so any positive
                        // update time triggers a refresh. The comparison is strict, so an equal
                        // time does not. This branch only reads the stored time.
                        if (tipsData.getUpdateTime() > lastTime) {
                            LogUtil2.logVerboseTagged("AcUserCenterViewModel", "diff-- refreshUiByTips")
                            viewModel.userCenterMapper.tips = tipsData
                            viewModel.refreshUi(activity)
                        }
                    }
                }
            }
            else -> {
                // Tries the ticket result first. The config response is handled only when
                // handleTicketResult returns false, and each call reads handler.messenger again.
                val handler = first as VerifyConfigHandler
                val sourceInfo = second as AcSourceInfo?
                val config = third as VerifyBusinessParamConfig
                val apiResponse = fourth as AcApiResponse<VerifyConfigBean.Result>
                val messenger = handler.messenger
                val handled = handler.handleTicketResult(messenger, config, apiResponse)

                if (!handled) {
                    val messenger2 = handler.messenger
                    handler.handleConfigResponse(messenger2, config, apiResponse, sourceInfo)
                }
            }
        }
    }

    /**
     * Maps to kind 3 with slots (viewModel, sourceInfo, tipsTitle, activity).
     */
    constructor(
        viewModel: UserCenterViewModel,
        sourceInfo: AcSourceInfo?,
        activity: Context,
        tipsTitle: String?,
    ) : this(viewModel, sourceInfo, tipsTitle, activity, 3)

    /**
     * Maps to the else branch with slots (handler, sourceInfo, config, apiResponse).
     * VerifyResultObserver posts this with a delay, which repeats its own immediate
     * ticket-then-config handling.
     */
    constructor(
        handler: VerifyConfigHandler,
        config: VerifyBusinessParamConfig,
        apiResponse: AcApiResponse<VerifyConfigBean.Result>,
        sourceInfo: AcSourceInfo?,
    ) : this(handler, sourceInfo, config, apiResponse, 4)
}
