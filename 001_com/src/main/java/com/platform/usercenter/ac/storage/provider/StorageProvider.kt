/*
 * Exposes the account core interface by mirroring account data held in a repository. It observes
 * the session and account info streams and keeps the latest values in memory, so every getter
 * answers at once from those snapshots. init must run first: it injects mStorage, builds the
 * data-source dispatcher and then registers the observers. Later session changes go to the
 * dispatcher and are announced through a content URI. A migration event starts a restore whose
 * result is saved back to the repository, or, when it is null, leads to a token exchange or a
 * logout cleanup.
 */
package com.platform.usercenter.ac.storage.provider

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.dormefen.usercenter.account.userinfo.api.IUserInfoProvider
import com.platform.usercenter.ac.diff.api.IDiffOverseaOpProvider
import com.platform.usercenter.ac.diff.api.IMsgBoxProvider
import com.platform.usercenter.ac.storage.datahandle.DataSourceDispatch
import com.platform.usercenter.ac.storage.datahandle.DownloadCleaner
import com.platform.usercenter.ac.storage.datahandle.RestoreResult
import com.platform.usercenter.ac.storage.db.MigrationStatus
import com.platform.usercenter.ac.storage.table.AccountInfo
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider
import com.platform.usercenter.trace.rumtime.RumTracer
import bus.LiveDataBus
import util.AccountDbUtil
import config.ActionConfig
import log.Logger
import core.SdkInitializer
import core.ServiceRegistry
import core.TraceMapBuilder
import settings.SettingsHolder
import common.LocalBroadcastSender
import common.ProcessChecker
import executor.AsyncExecutor
import router.core.Router
import repository.AccountRepository
import session.AccountSession
import device.DeviceIdProvider

@Route(
    path = "/account_core/account_base_main",
    name = "账号核心层对外接口"
)
class StorageProvider : IAccountCoreProvider {

    /**
     * Lateinit and assigned by the injection in init; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mStorage: AccountRepository
    private var handler: Handler? = null
    /**
     * Latest account info from the repository; whether it is null is what isLogin and
     * getUserDataStatus report.
     */
    private var accountInfo: AccountInfo? = null
    /**
     * Latest session from the repository; token, device id and the fallback SSOID are read from
     * it.
     */
    private var accountSnapshot: AccountSession? = null
    /**
     * While true, session changes still update the snapshot but are not forwarded to the
     * dispatcher or the URI. Its value is copied into the dispatcher only once, when init builds
     * it, so later changes affect only the session observer.
     */
    @JvmField
    var migrating: Boolean = false
    private lateinit var mDataSourceDispatch: DataSourceDispatch


    /**
     * Order matters here: injection must come before initStorage, which reads mStorage, and the
     * dispatcher must exist before any observer can call it.
     */
    override fun init(context: Context) {
        // 注入依赖
        ServiceRegistry.get().component().inject(this@StorageProvider)

        SdkInitializer.init(context)
        SettingsHolder.get().prepare()
        mDataSourceDispatch = DataSourceDispatch(false, migrating = migrating)
        handler = createHandler(Looper.getMainLooper())
        // When the check is true, observer registration is posted to the main looper, because
        // observeForever must run on the main thread, and cleanup runs inline; otherwise
        // registration runs inline and cleanup is handed to AsyncExecutor.
        if (ProcessChecker.isBackgroundThread()) {
            handler!!.post { initStorage(context) }
        } else {
            initStorage(context)
        }

        if (ProcessChecker.isBackgroundThread()) {
            cleanLegacyDownloads(context)
        } else {
            AsyncExecutor.execute(Runnable { cleanLegacyDownloads(context) })
        }
    }

    /**
     * Android 9（API 28）及以上使用 [Handler.createAsync]，其消息不受同步屏障阻塞
     */
    private fun createHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler.createAsync(looper)
        } else {
            Handler(looper)
        }
    }

    /**
     * Each call adds a forever observer on the migration channel, and every status it receives
     * starts a restore.
     */
    private fun observeMigration(context: Context) {
        LiveDataBus.get()
            .with("ac_data_migrating", MigrationStatus::class.java)
            ?.observeForever(onMigrationStarted(context))
    }

    /**
     * Runs a cleaner on each of two folders under the public Downloads directory, one after the
     * other on the calling thread.
     */
    private fun cleanLegacyDownloads(context: Context) {
        val cr = context.contentResolver
        DownloadCleaner(
            cr, Environment.DIRECTORY_DOWNLOADS + "/com_example_usercenter_new"
        ).clean()
        DownloadCleaner(
            cr, Environment.DIRECTORY_DOWNLOADS + "/com_example_usercenter"
        ).clean()
    }

    private fun initStorage(c: Context) {
        Logger.info("StorageProvider", "initStorage ")
        observeMigration(c)
        try {
            val packageName = c.packageName
            val pkgSign = AccountDbUtil.getPackageSign(packageName, c)
            // distinctUntilChanged drops emissions equal to the previous one, so the dispatcher
            // and URI listeners see only real session changes.
            Transformations.distinctUntilChanged(mStorage.observeSession(packageName, pkgSign))
                .observeForever(object : Observer<AccountSession?> {
                    // 首次回调只记录快照，不通知数据源
                    private var initialEvent = true
                    override fun onChanged(accountSession: AccountSession?) {
                        accountSnapshot = accountSession
                        // Example: after the first callback, with migrating false, a null session
                        // clears the dispatcher and a non-null one saves through it, and both
                        // notify the status URI; with migrating true only the snapshot changes.
                        if (!migrating && !initialEvent) {
                            if (accountSnapshot != null) {
                                mDataSourceDispatch.save(mStorage)
                            } else {
                                mDataSourceDispatch.clear()
                            }
                            c.contentResolver.notifyChange(buildStatusUri(), null)
                        }
                        // Cleared after the first callback whatever the migrating flag was, so the
                        // first event is never forwarded, even if it arrives during migration.
                        initialEvent = false
                    }
                })
            Transformations.distinctUntilChanged(mStorage.observeAccountInfo("1"))
                .observeForever(onAccountInfoChanged(c))
        } catch (e: Exception) {
            Logger.error("StorageProvider", "exception is " + e.message)
            RumTracer.get().upload(
                TraceMapBuilder.listenerObserver(e.message ?: "observer fail", "StorageProvider")
            )
        }
    }

    private fun buildStatusUri(): Uri {
        val uriStr = "content://" + ActionConfig.getAuthority() + "/DBAccountStatusEntity"
        return Uri.parse(uriStr)
    }

    private fun onAccountInfoChanged(context: Context): Observer<AccountInfo?> {
        return Observer<AccountInfo?> { accountInfo ->
            run {
                // The message box pull starts only on the null to non-null change; the comparison
                // works because the field is overwritten only after it.
                if (accountInfo != null && this@StorageProvider.accountInfo == null) {
                    Logger.info("StorageProvider", "login success notify startPullMsgBox ")
                    Router.getInstance().getService(IMsgBoxProvider::class.java)
                        ?.startPullMsgBox(context, true)
                } else if (accountInfo == null && this@StorageProvider.accountInfo != null) {
                }
                this@StorageProvider.accountInfo = accountInfo
            }
        }
    }

    /**
     * Example: account info present with loginStatus "1" and no session gives
     * "has_user_data_no_small_token"; loginStatus "-1" gives the login-fail value whatever the
     * session is.
     */
    override fun getUserDataStatus(): String {
        if (accountInfo == null) {
            return "no_user_data"
        }
        if (accountInfo!!.loginStatus == "-1") {
            return "has_user_data_and_login_fail"
        }
        return if (accountSnapshot == null) {
            "has_user_data_no_small_token"
        } else {
            "has_user_data_and_small_token"
        }
    }

    override fun getSSOID(): String? {
        // When account info exists, its ssoid is returned even if that is null; the session is
        // read only when account info is absent.
        if (accountInfo != null) {
            return accountInfo!!.ssoid
        }
        return accountSnapshot?.accountInfo?.ssoid
    }

    override fun getDeviceId(): String? {
        var deviceId = accountSnapshot?.accountInfo?.deviceId
        // A null or empty device id in the session falls back to the local id; otherwise the
        // account's id goes through DeviceIdProvider.fromAccount.
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = DeviceIdProvider.localDeviceId()
        } else {
            deviceId = DeviceIdProvider.fromAccount(deviceId)
        }
        return deviceId
    }

    override fun isLogin(): Boolean {
        return accountInfo != null
    }

    override fun getAccountSession(): AccountSession? {
        return accountSnapshot
    }

    override fun getToken(context: Context): String? {
        return accountSnapshot?.tokenInfo?.token
    }

    override fun getAccountInfoJson(): String? {
        // Null when no account info is held; otherwise the whole object is serialized with a new
        // Gson instance on each call.
        return if (accountInfo == null) null else Gson().toJson(accountInfo)
    }

    private fun onRestoreResult(
        context: Context,
    ): Observer<RestoreResult?> {
        return Observer { result ->
            if (result != null) {
                mStorage.saveAccountInfo(result.accountInfo)
                mStorage.saveTokenInfo(result.tokenInfo)
                Logger.info("dispatch_restore", "migrate success")
            } else {
                // A null result first tries the oversea token exchange; the logout cleanup below
                // runs only when that service is not available.
                val diffOverseaOpApiProvider =
                    Router.getInstance().getService(IDiffOverseaOpProvider::class.java)
                if (diffOverseaOpApiProvider != null) {
                    Logger.info("dispatch_restore", "exchangeOpToken")
                    diffOverseaOpApiProvider.exchangeOpToken()
                } else {
                    // Broadcasts the logged-out state, pulls the message box, removes the
                    // family-invite and logout messages for this package, clears the box and then
                    // clears user info, each only if its provider is found.
                    run {
                        LocalBroadcastSender.sendLoginState(context.applicationContext, false)
                        LocalBroadcastSender.sendLogout(context.applicationContext)
                        val router = Router.getInstance()
                        val provider = router.getProvider(IMsgBoxProvider::class.java)
                        if (provider != null) {
                            val packageName = context.packageName
                            provider.startPullMsgBox(context, true)
                            provider.removeMessages(
                                context,
                                "FAMILY_INVITE",
                                packageName
                            )
                            provider.removeMessages(
                                context,
                                "LOGOUT",
                                packageName
                            )
                            provider.clearMsgBox(context)
                        }
                        val userInfoApi = router.getProvider(IUserInfoProvider::class.java)
                        if (userInfoApi != null) {
                            userInfoApi.clearUserInfo()
                        }
                        Logger.info("dispatch_restore", "migrate fail, data is not exist or restore fail")
                    }
                }
            }
        }
    }

    private fun onMigrationStarted(context: Context): Observer<MigrationStatus> {
        return Observer { status ->
            run {
                val source = status.name
                Logger.info("dispatch_restore", "start migrate")
                // The status name is the restore source, and each event adds another forever
                // observer on the LiveData that restore returns.
                mDataSourceDispatch.restore(source)
                    .observeForever(onRestoreResult(context))
            }
        }
    }

}
