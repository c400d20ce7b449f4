/*
 * Runs one of several account tasks, chosen by kind, against an untyped target and argument, so
 * one Runnable class can be posted for many jobs. Each branch casts target and arg to the types it
 * needs, so a kind paired with the wrong objects throws ClassCastException when the task runs. The
 * branches invoke a lambda, show an avatar warning dialog, mark and store app auth records, build
 * the boot account state along with the guide-page decision, delete login records, forward a
 * remind-info response, fetch remind info and show a biometric error dialog.
 */
package tasks

import android.app.Activity
import android.content.Context
import android.os.UserManager
import androidx.lifecycle.xorWithKey
import app.account.util.AccountUtils
import app.avatar.AvatarHandler
import app.avatar.DialogDismissListener
import app.boot.BootViewModel
import app.signin.OpAuthCallback
import app.core.AppContext
import com.heytap.cloudsdk.velnevex.GalraVikManager
import cloudutil.PackageVersionUtils
import com.heytap.cloudsdk.velnevex.net.bean.GalraVikConfig
import com.ixlalor.account.R
import com.platform.account.api.ICoreProvider
import com.platform.account.base.data.AcSourceInfo
import com.platform.account.db.AcCoreDataBase
import com.platform.account.db.record.AcLoginRecordDbManager
import com.platform.account.sign.boot.bean.BootNotifyResult
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse
import com.platform.account.sign.logout.fragment.RemindInfoCallback
import com.platform.account.support.newnet.bean.AcNetResponse
import com.platform.account.token.manager.AcTokenManager
import com.platform.account.verify.identity.BiometricExecutor
import account.ui.AcLoginRecordViewModel
import account.logout2.LogoutRemindCache
import account.nearlog.LogUtil2
import common.types.TypeBridge
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import router.core.Router
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

class AccountTaskRunnable(
    val target: Any,
    val arg: Any?,
    val kind: Int,
) : Runnable {
    // kind selects which posted task runs against target and arg
    override fun run() {
        // Any kind outside 0..6, negatives included, takes the else branch and must carry an
        // Activity and a String.
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val action = target as (Any?) -> Unit
                // arg may be null and is passed on unchanged.
                action(arg)
                return
            }
            1 -> {
                val handler = target as AvatarHandler
                // arg is used as the dialog's message text, while the title comes from a string
                // resource.
                val titleResId = arg as String
                val context = handler.context
                // When the handler has no context, no dialog is shown and the task simply returns.
                context?.let { activityContext ->
                    val builder = COUIAlertDialogBuilder(
                        activityContext,
                        R.style.COUIAlertDialog_BottomWarning,
                    )
                    val message =
                        R.string.ac_string_userinfo_avatar_replace_not_support
                    builder.setTitle(activityContext.getString(message))
                    builder.setMessage(titleResId)
                    // The positive button only dismisses the dialog. With setCancelable(false),
                    // the back key does not close it, so the button is the way out.
                    val dismissListener = DialogDismissListener.dismissOnly
                    val cancelMessage =
                        R.string.ac_string_userinfo_ok
                    builder.setPositiveButton(cancelMessage, dismissListener)
                    builder.setCancelable(false)
                    builder.show()
                }
                return
            }
            2 -> {
                val callback = target as OpAuthCallback
                val provider = arg as ICoreProvider
                // Every auth entry whose app package matches the source package is marked as
                // granted, so several matching entries are all set.
                for (authInfo in callback.activity.authInfoList) {
                    val packageName =
                        callback.activity.getSourceInfo().getPackageName()
                    if (authInfo.getAppPackage().equals(packageName)) {
                        authInfo.setStatus(true)
                    }
                }
                LogUtil2.logVerboseTagged(
                    "OpAuthContainerActivity",
                    "info insert"
                )
                val activity = callback.activity
                val database = AcCoreDataBase.getDataBase(activity)
                val authInfoDao = database.opAuthInfoDao()
                val userInfo = provider.getDbUserInfo()
                // The full list is written, not just the changed entries, under the ssoid of the
                // user that the provider returns.
                authInfoDao.insertOrUpdate(
                    userInfo.ssoid,
                    callback.activity.authInfoList,
                )
                return
            }
            3 -> {
                val viewModel = target as BootViewModel
                // the app that started the guide, whose token it hands back (none when no app was named)
                val packageName = arg as String?
                val state: BootViewModel.AccountState
                // The account name is looked up on every path, although it is only used when a
                // token exists.
                val account = (Router.getInstance().buildPostcard("/acDataCenter/DataCenterProvider").navigation() as ICoreProvider).getDbUserInfo().accountName
                val tokenInfo = AcTokenManager.getInstance().queryPrimaryAndSecondaryToken(packageName)
                // With no token, the state carries no account data and no guide:
                // AccountState(null, false).
                state = if (tokenInfo == null) {
                    LogUtil2.logWarningTagged(
                        "AcVelneVexViewModel",
                        "startVelneVexPage but AcPrimaryAndSecondaryToken is null"
                    )
                    BootViewModel.AccountState(null, false)
                } else {
                    val secondaryToken = tokenInfo.getSecondaryTokenInfo().getSecondaryToken()
                    val accountData = BootNotifyResult.AccountData(account, secondaryToken)
                    // When shouldSkipInit is true, the guide checks are bypassed and only the
                    // account data is passed on.
                    if (viewModel.shouldSkipInit()) {
                        BootViewModel.AccountState(accountData, false)
                    } else {
                        AccountUtils.logCloudDebug(
                            "GalraVikProvider",
                            "isNeedShowVelneVex call"
                        )
                        val guideManager = GalraVikManager.getInstance()
                        val context = AppContext.getContext()
                        val needShowGuide: Boolean
                        // Only the system user can get the guide; any other user gets false.
                        if (!(context.getSystemService(Context.USER_SERVICE) as UserManager).isSystemUser) {
                            AccountUtils.logCloudWarning(
                                "GalraVikManager",
                                "isNeedShowVelneVex false: not system user"
                            )
                            needShowGuide = false
                        } else {
                            val versionContext = AppContext.getContext()
                            // The guide is skipped when the installed package version is too low
                            if (PackageVersionUtils.getPackageVersionCode(versionContext, xorWithKey("", 8)) < 12000024L ||
                                PackageVersionUtils.getPackageVersionCode(versionContext, xorWithKey("", 8)) < 50405L
                            ) {
                                AccountUtils.logCloudWarning(
                                    "GalraVikManager",
                                    "isNeedShowVelneVex false: there old version"
                                )
                                needShowGuide = false
                            } else {
                                // A null task means no config query was started, so the guide
                                // stays off.
                                val configTask: FutureTask<GalraVikConfig>? = guideManager.configTask
                                if (configTask == null) {
                                    AccountUtils.logCloudError(
                                        "GalraVikManager",
                                        "queryGalraVikConfig() not called"
                                    )
                                    needShowGuide = false
                                } else {
                                    var config: GalraVikConfig? = null
                                    try {
                                        // This blocks the thread for up to 3000 ms while waiting
                                        // for the cloud config. A timeout or a failed task is
                                        // caught here and leaves config null.
                                        config = configTask.get(3000L, TimeUnit.MILLISECONDS)
                                    } catch (e: Exception) {
                                        AccountUtils.logCloudDebug(
                                            "GalraVikManager",
                                            "isNeedShowVelneVex wait cloud config return!"
                                        )
                                        e.printStackTrace()
                                    }
                                    // A null config and a config whose openGuidePage is false both
                                    // give no guide.
                                    needShowGuide = config?.openGuidePage ?: false
                                }
                            }
                        }
                        AccountUtils.logCloudDebug(
                            "GalraVikProvider",
                            "isNeedShowVelneVex: " + needShowGuide
                        )
                        if (!needShowGuide) {
                            BootViewModel.AccountState(accountData, false)
                        } else {
                            BootViewModel.AccountState(accountData, true)
                        }
                    }
                }
                // postValue lets this run off the main thread. Observers receive the state later
                // on the main thread, and if several values are posted quickly only the latest is
                // delivered.
                viewModel.accountLiveData.postValue(state)
                return
            }
            4 -> {
                val viewModel = target as AcLoginRecordViewModel
                val ssoid = arg as String
                // The delete runs while the log string is built, so it happens whether or not info
                // logging is on, and its result appears in the message.
                LogUtil2.logInfoTagged(
                    "AcLoginRecordViewModel",
                    "deleteBySsoid " + ssoid + " del :" +
                        AcLoginRecordDbManager.deleteBySsoid(ssoid)
                )
                // Reloading after the delete lets observers see the list without the removed
                // records.
                viewModel.loadLoginRecords()
                return
            }
            5 -> {
                // The target is cast to TypeBridge and then used as a RemindInfoCallback, so it
                // must be both.
                val callback = target as TypeBridge<*, *>
                @Suppress("UNCHECKED_CAST")
                val response = arg as AcNetResponse<AcRemindInfoListResponse, Any>
                (callback as RemindInfoCallback).onResponse(response)
                return
            }
            6 -> {
                val remindContext = target as Context
                val remindSourceInfo = arg as AcSourceInfo
                LogoutRemindCache.fetchRemindInfo(remindContext, remindSourceInfo)
                return
            }
            else -> {
                val activity = target as Activity
                val logTag = arg as String
                BiometricExecutor.showBiometricErrorDialog(activity, logTag)
                return
            }
        }
    }
}
