/*
 * Runs one deferred action on a loosely typed target and argument, with kind choosing how both are
 * cast and what is done. Kinds 0 to 2 only forward the argument to a callback. Kind 3 writes a
 * login record after sign-in, and kind 4 loads login configuration and hands it to the main
 * thread. Kind 5 opens web OAuth only if the activity is still on top, and kind 6 starts a wallet
 * NFC card query. Every other kind runs a synchronous SDK verification request and posts the
 * result to LiveData.
 */
package account.tasks

import android.app.Activity
import android.graphics.Typeface
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Consumer
import androidx.window.layout.WindowLayoutInfo
import app.account.ui.DispatchRunnable
import app.avatar.AvatarHandler
import app.executor.AppExecutors
import app.login.info.LoginRegisterViewModel
import account.nearlog.LogUtil2
import account.nearlog.AccountUtils
import activitymgr.ActivityHelper
import network.client.NetworkManager
import oauth.LoginOAuthProcess
import oauth.ProcessRelay
import oauth.WebOAuthProcess
import router.core.Router
import wallet.WalletCardHelper
import wallet.card.WalletCardQueryCallback
import wallet.nfc.QueryNfcCardCallback
import com.platform.account.api.ICoreProvider
import com.platform.account.avatar.data.AcAvatarResultBean
import com.platform.account.base.basic.Resource
import com.platform.account.datacenter.bean.AcDbUserInfo
import com.platform.account.db.record.AcLoginRecordDbManager
import com.platform.account.db.record.table.AcLoginRecord
import com.platform.account.sign.chain.component.ILoginRegisterStartParam
import com.platform.account.sign.common.activity.AccountSignInBaseActivity
import com.platform.account.sign.common.bean.AccountLoginRegisterResult
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData
import com.platform.account.sign.config.bean.LoginRegisterTypeId
import com.platform.account.support.net.bean.AcApiResponse
import com.platform.usercenter.data.request.VerifySDKBean
import com.platform.account.verify.verifysystembasic.repository.VerifySysBasicRepository
import com.platform.account.verify.verifysystembasic.repository.remote.RemoteVerifySysBasicDataSource
import com.platform.usercenter.account.ams.ipc.ResultHelper
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import retrofit2.Call

/**
 * Runs one of several deferred actions, selected by [kind], on [target] with [argument].
 */
class TaskRunnable(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    @JvmField val kind: Int
) : Runnable {
    /**
     * Each branch casts target and argument without checks, so a kind paired with the wrong types
     * fails with ClassCastException when run, not when the task is built.
     */
    override fun run() {
        when(kind) {
            0 -> (target as ResourcesCompat.FontCallback).onFontRetrieved(argument as Typeface)
            1 -> (target as Consumer<WindowLayoutInfo>).accept(argument as WindowLayoutInfo)
            2 -> (target as AvatarHandler).let {
                it.callback.onResult(argument as AcApiResponse<AcAvatarResultBean>)
            }
            3 -> (target as AccountSignInBaseActivity).let {
                val result = argument as AccountLoginRegisterResult
                val startParam: ILoginRegisterStartParam = result.loginRegisterStartParam
                val typeId = startParam.loginRegisterTypeId
                // Phone and email sign-ins build a fresh record from the stored user's ssoid.
                // Biometric sign-ins re-insert the record already stored for this account. Any
                // other type writes nothing.
                if (LoginRegisterTypeId.PHONE.type != typeId && LoginRegisterTypeId.EMAIL.type != typeId) {
                    val biometric = LoginRegisterTypeId.BIOMETRIC
                    if (biometric.type == typeId) {
                        // Looked up by account id and the biometric type, so a matching record
                        // must already exist; if it does not, only a log line is written.
                        val record = AcLoginRecordDbManager.getLoginRecordById(startParam.accountId, biometric.type)
                        if (record == null) {
                            LogUtil2.logInfoTagged("AcLoginRecordViewModel", "insertBiometric get bind Biometric data fail")
                        } else {
                            AcLoginRecordDbManager.insert(record)
                        }
                    }
                } else {
                    val dbUserInfo: AcDbUserInfo =
                        (Router.getInstance().getService(ICoreProvider::class.java) as ICoreProvider).dbUserInfo
                    val record = AcLoginRecord(dbUserInfo.ssoid, typeId)
                    record.setAccountId(startParam.accountId)
                    record.setCountry(startParam.countryCallingCode)
                    record.setValidType(startParam.validateType())
                    AcLoginRecordDbManager.insert(record)
                }
            }
            4 -> (target as LoginRegisterViewModel).let {
                val sourceInfo = argument as LoginRegisterSourceInfo
                // Configuration is loaded on whatever thread runs this task; a null result is only
                // logged and nothing is posted.
                val loginConfigResult: GetLoginRegisterConfigData? = it.loginHelper.loadLoginConfig(it.getApplication(), sourceInfo)
                if (loginConfigResult == null) {
                    AccountUtils.logInfoWithSource("LoginRegisterConfigViewModel", sourceInfo, "loginConfigResult is null")
                } else {
                    AccountUtils.logDebugWithSource("LoginRegisterConfigViewModel", sourceInfo, "loadConfig start")
                    // The loaded config reaches the view model through a DispatchRunnable with
                    // kind 2, run on the main-thread handler.
                    AppExecutors.Holder.instance.mainThread.handler
                        .post(DispatchRunnable(it, sourceInfo, loginConfigResult, 2))
                }
            }

            5 -> (target as LoginOAuthProcess).let {
                val act = argument as Activity
                // Identity comparison: the OAuth page opens only when this exact activity instance
                // is the top one.
                if (ActivityHelper.getTopActivity() !== act) {
                    LogUtil2.logWarningTagged("AcLoginOAuthProcess", "oauth error: activity is not foreground")
                    ResponseEnum.ERROR_JUMP_IN_BACKGROUND.let { code ->
                        ResultHelper.sendFailResult(it.receiver, code.code, code.remark)
                    }
                    // Listeners are notified after the failure result is sent, and the return
                    // leaves run without opening the page.
                    it.notifyListeners()
                    return
                }
                LogUtil2.logInfoTagged("AcLoginOAuthProcess", "open oauth h5")
                val webOAuthProcess = WebOAuthProcess(
                    it.url, it.authRequest, it.basicInfo, it.traceId, it.receiver
                )
                // ProcessRelay wraps this login process and is registered on the web process's
                // listeners, linking the two processes before the page starts.
                webOAuthProcess.listeners.add(ProcessRelay(it))
                act.startActivity(webOAuthProcess.createIntent())
            }

            6 -> (target as WalletCardHelper).let {
                val activity = argument as AppCompatActivity
                LogUtil2.logInfoTagged("AcWalletCardHelper", "Start query wallet card from wallet")
                // The start time is taken before the query begins and handed to
                // WalletCardQueryCallback together with the helper.
                val currentTimeMillis = System.currentTimeMillis()
                val walletManager = it.walletManager
                val queryCallback = WalletCardQueryCallback(it, currentTimeMillis)
                walletManager.queryNfcCardSupportState(
                    activity,
                    500L,
                    QueryNfcCardCallback(walletManager, queryCallback, -1L, activity)
                )
            }

            else -> {
                // Fallback for every kind outside 0 to 6: target is the requesting package name
                // and argument is the LiveData to fill.
                val reqPkg = target as String
                @Suppress("UNCHECKED_CAST")
                val liveData = argument as MutableLiveData<Resource<VerifySDKBean.Response>>
                val repository = VerifySysBasicRepository()
                val source: RemoteVerifySysBasicDataSource = repository.remote
                val call: Call<AcApiResponse<VerifySDKBean.Response>> =
                    source.api.verifySdk(VerifySDKBean.Request())
                val response: AcApiResponse<VerifySDKBean.Response> =
                    NetworkManager.SingletonHolder.instance.executeSync(call, reqPkg)
                if (response.isSuccess()) {
                    // postValue lets the result be set from a background thread. Success carries
                    // the response data, and failure carries the code and message with null data.
                    liveData.postValue(Resource.success(response.data as VerifySDKBean.Response))
                } else {
                    liveData.postValue(Resource.error(response.code, response.message, null))
                }
            }
        }
    }
}
