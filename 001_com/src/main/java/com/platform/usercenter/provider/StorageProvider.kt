/*
 * Serves account data to the rest of the app from in-memory copies that LiveData observers keep up
 * to date. init injects the repositories and builds the data source dispatcher, then starts
 * initStorage on the main thread. There, two forever observers fill mData (the account plus
 * secondary token for this package) and mAccountInfo (the active account row). Most getters only
 * read these cached fields, so they return null until the first emission arrives. Later storage
 * changes are backed up or cleaned through the dispatcher and announced through a content URI,
 * login state is mirrored into a system setting, and migration events restore stored data.
 */
package com.platform.usercenter.provider

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.platform.usercenter.account.base.StorageTechnologyTrace
import com.platform.usercenter.account.di.Local
import com.platform.usercenter.account.provider.IAccountCoreProvider
import com.platform.usercenter.account.storage.AccountStorage
import com.platform.usercenter.account.storage.catch_.AcCatchReport
import com.platform.usercenter.account.storage.datahandle.DataSourceDispatch
import com.platform.usercenter.account.storage.datahandle.MediaStoreDownloadFile
import com.platform.usercenter.account.storage.db.DataMigratedType
import com.platform.usercenter.account.storage.repository.IAccountTokenRepository
import com.platform.usercenter.account.storage.repository.IStorageRepository
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken
import com.platform.usercenter.account.storage.table.AccountInfo
import com.platform.usercenter.account.storage.table.AccountToken
import com.platform.usercenter.account.storage.utils.ServerDeviceIdUtil
import com.platform.usercenter.account.support.heytap.UCHeyTapConstantProvider
import com.platform.usercenter.account.util.GlobalReqPackageManager
import com.platform.usercenter.account.util.Util
import com.platform.usercenter.account.utils.BroadcastHelper
import com.platform.usercenter.api.IBackupLoginProvider
import com.platform.usercenter.api.IDiffOverseaOpProvider
import com.platform.usercenter.api.IMsgBoxProvider
import com.platform.usercenter.api.IUserInfoProvider
import com.platform.usercenter.inject.CoreInject
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.thread.BackgroundExecutor
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.ARouterProviderInjector
import com.platform.usercenter.utils.AccountSpHelper
import com.platform.usercenter.utils.SettingUtils

private const val TAG: String = "StorageProvider"

@Route(path = "/account_core/account_base_main", name = "账号核心层对外接口")
@IgnoreTrace
class StorageProvider : IAccountCoreProvider {

    /**
     * Read once in init when the dispatcher is built, and again on each storage change. When true,
     * changes are neither backed up, cleaned nor announced. It must be set before init for the
     * dispatcher to see it.
     */
    @JvmField
    var mIsOpen: Boolean = false

    private lateinit var mDataSourceDispatch: DataSourceDispatch

    @Local
    lateinit var mAccountTokenRepository: IAccountTokenRepository

    @Local
    lateinit var mStorage: IStorageRepository
    /**
     * Active account row from queryInfoAliveId, replaced on every distinct emission of that query;
     * null is treated as not logged in.
     */
    private var mAccountInfo: AccountInfo? = null
    private var mMainHandler: Handler? = null
    /**
     * Account plus secondary token for this app's package and signature, replaced by the first
     * observer in initStorage.
     */
    private var mData: AccountAndSecondaryToken? = null

    /**
     * Order matters here. Injection must run first because mStorage and mAccountTokenRepository
     * are lateinit and initStorage uses mStorage. mDataSourceDispatch must also exist before
     * initStorage's observers can fire.
     */
    override fun init(context: Context) {
        CoreInject.get().getStorageComponent().inject(this)
        AccountStorage.getStorage(context)
        AcCatchReport.get().initCrash()
        mDataSourceDispatch = DataSourceDispatch(false, isOpen = this.mIsOpen)
        val looper = Looper.getMainLooper()
        mMainHandler = createAsync(looper)
        // observeForever must be called on the main thread, so from a background thread
        // initStorage is posted to the main handler and runs after init returns.
        if (Util.isOnBackgroundThread()) {
            @Suppress("DEPRECATION")
            mMainHandler!!.post {
                initStorage(context)
            }
        } else {
            initStorage(context)
        }

        // File deletion goes the other way: it stays on the current thread only when that is
        // already a background thread, otherwise it moves to the work handler.
        if (Util.isOnBackgroundThread()) {
            deleteOldFile(context)
        } else {
            BackgroundExecutor.runOnWorkHandler {
                deleteOldFile(context)
            }
        }
    }

    override fun getAccountToken(): LiveData<AccountToken?> {
        return this.mAccountTokenRepository.queryAccountToken()
    }

    override fun getAccountTokenSync(): AccountToken? {
        return this.mAccountTokenRepository.syncQueryAccountToken()
    }

    override fun getAccountInfo(): Any? {
        return mAccountInfo
    }

    override fun account(): AccountAndSecondaryToken? {
        return mData
    }

    override fun startWebExtActivity(context: Context, uri: String?) {
        super.startWebExtActivity(context, uri)
    }

    override fun startWebExtActivity(context: Context, uri: String?, instabilityWebView: Boolean) {
        super.startWebExtActivity(context, uri, instabilityWebView)
    }

    override fun startWebExtActivity(context: Context, uri: String?, instabilityWebView: Boolean, isForceWeb: String?) {
        super.startWebExtActivity(context, uri, instabilityWebView, isForceWeb)
    }

    /**
     * Prefers the active account row and falls back to the account inside mData only when that row
     * is null. Returns null when neither has loaded yet.
     */
    override fun getSSOID(): String? {
        val info = mAccountInfo
        info?.let {
            return it.ssoid
        }

        val data = mData
        data?.let {
            return it.accountInfo?.ssoid
        }
        return null
    }

    override fun getAccessToken(context: Context): String? {
        val sync = getAccountTokenSync()
        return sync?.accessToken
    }

    /**
     * Only changes the cached object in mData. The call does nothing while mData or its
     * accountInfo is null.
     */
    override fun updateDeviceId(deviceId: String) {
        mData?.accountInfo?.let {
            it.deviceId = deviceId
        }
    }

    /**
     * A missing or empty cached id falls back to ServerDeviceIdUtil.deviceIdByUrlEncode; a stored
     * id is passed through parseDeviceIdByUrlEncode instead.
     */
    override fun getDeviceId(): String? {
        val id = mData?.accountInfo?.deviceId
        if (id.isNullOrEmpty()) {
            return ServerDeviceIdUtil.deviceIdByUrlEncode()
        }
        return ServerDeviceIdUtil.parseDeviceIdByUrlEncode(id)
    }

    /**
     * Unlike initStorage, which keys on this app's own package, this queries synchronously by the
     * package held in GlobalReqPackageManager and that package's signature digest.
     */
    override fun accountSync(context: Context): Any? {
        val packageName = GlobalReqPackageManager.getInstance().packageName
        val signature = ApkInfoHelper.getSignatureDigest(packageName, context)
        return mStorage.syncQueryInfoByPkg(packageName, signature)
    }

    override fun checkHasAccount(): Boolean {
        return mAccountInfo != null
    }

    /**
     * True only when there is no access token but an older secondary token exists. For example, an
     * empty access token with a set secondaryToken gives true, while any non-empty access token
     * gives false.
     */
    override fun needConvertToken(): Boolean {
        val accessToken = getAccountTokenSync()?.accessToken
        if (TextUtils.isEmpty(accessToken)) {
            val oldToken: String? = mData?.secondaryTokenInfo?.secondaryToken
            return !TextUtils.isEmpty(oldToken)
        }
        return false
    }

    override fun getOldSecondaryToken(context: Context): String? {
        return mData?.secondaryTokenInfo?.secondaryToken
    }

    /**
     * The result comes from both caches. No active account gives no_user_data, and a loginStatus
     * of -1 means login failed. Otherwise the answer depends on whether mData has loaded.
     */
    override fun accountStatus(): String {
        mAccountInfo?.let {
            if (it.loginStatus == "-1") {
                return "has_user_data_and_login_fail"
            } else {
                if (mData == null) {
                    return "has_user_data_no_small_token"
                }
                return "has_user_data_and_small_token"
            }
        }
        return "no_user_data"
    }

    /**
     * Serializes the active account to JSON with a fresh Gson, or returns null when no account is
     * cached.
     */
    override fun getDefaultAccount(): String? {
        return mAccountInfo?.let {
            val gson = Gson()
            gson.toJson(it)
        }
    }

    /**
     * Runs on the main thread, and dataMigrate is hooked up first so migration events get handled.
     * Any exception while registering the observers is logged and uploaded as a trace instead of
     * being thrown.
     */
    private fun initStorage(context: Context) {
        UCLogUtil.i("StorageProvider", "initStorage ")
        dataMigrate(context)
        try {
            val packageName = context.packageName
            val signature = ApkInfoHelper.getSignatureDigest(packageName, context)
            // distinctUntilChanged drops emissions equal to the previous one, so the observer
            // below runs only when the record really changes.
            Transformations.distinctUntilChanged(mStorage.queryInfoByPkg(packageName, signature)).observeForever(
                    object : Observer<AccountAndSecondaryToken?> {
                        // The first emission is the initial load rather than a change, so it
                        // updates mData but skips backup, cleanup and notification.
                        var mFirstTime = true
                        override fun onChanged(accountAndSecondaryToken: AccountAndSecondaryToken?) {
                            UCLogUtil.d("StorageProvider", "storage AccountAndSecondaryToken onChanged")
                            mData = accountAndSecondaryToken
                            if (!mIsOpen && !mFirstTime) {
                                // A non-null record is backed up through the dispatcher; a null
                                // one means the record disappeared, so the dispatched copies are
                                // cleaned.
                                if (mData != null) {
                                    mDataSourceDispatch.backUp(mStorage)
                                } else {
                                    mDataSourceDispatch.clean()
                                }

                                // 通知数据库变化
                                context.contentResolver.notifyChange(noticeUri(), null)
                            }
                            mFirstTime = false
                        }
                    }
            )

            val data = Transformations.distinctUntilChanged(mStorage.queryInfoAliveId("1"))
            // 监听第一次变化，第一个数据是app 开机自启动
            data.observeForever { accountInfo ->
                val primaryToken = mAccountInfo?.primaryToken
                // Both values are taken from the previous account before it is overwritten.
                // isEmpty is true when no earlier primary token existed, as on the first emission
                // while mAccountInfo is still null. isTokenChange is true when the old and new
                // tokens differ, with null counting as a value.
                val isEmpty = TextUtils.isEmpty(primaryToken)
                val isTokenChange = mAccountInfo?.primaryToken != accountInfo?.primaryToken
                mAccountInfo = accountInfo
                if (mAccountInfo == null) {
                    UCLogUtil.i("StorageProvider", "account is not login, update settings status")
                    updateSettingLoginStatus(false)
                } else {
                    UCLogUtil.i("StorageProvider", "account is login, update settings status")
                    updateSettingLoginStatus(true)
                }

                try {
                    // A failed navigation or cast lands in the catch below, so only the ticket
                    // request is skipped and the observer stays registered.
                    val provider = ARouter.getInstance().build("/acBackup/backupProvider").navigation() as IBackupLoginProvider

                    val hasBlockStoreKey = AccountSpHelper.getInstance(context)
                            .get("has_block_store_key", false) as Boolean
                    // With the block store flag set and no previous primary token, for example on
                    // the first emission, no ticket is requested.
                    if (hasBlockStoreKey && isEmpty) {
                        UCLogUtil.i("StorageProvider", "init boot , block store exit")
                        return@observeForever
                    }
                    provider.requestAndSaveTicket(isTokenChange)
                } catch (e: Exception) {
                    UCLogUtil.e("StorageProvider", "requestAndSaveBlockStoreTicket exception is ${e.message}")
                }
            }
        } catch (e: Exception) {
            UCLogUtil.e("StorageProvider", "exception is ${e.message}")
            AccountTrace.upload(StorageTechnologyTrace.listenerObserver(e.message
                    ?: "observer fail", "StorageProvider"))
        }
    }

    private fun dataMigrate(context: Context) {
        // Each migration event starts a restore by type name. A non-null result is written into
        // storage, while null is treated as a failed migration.
        LiveEventBus.get().with("ac_data_migrating", DataMigratedType::class.java)?.observeForever { type ->
            val typeName = type.name
            UCLogUtil.i("dispatch_restore", "start migrate")
            mDataSourceDispatch.restore(typeName).observeForever { transformData ->
                if (transformData != null) {
                    mStorage.insertAll(transformData.accountInfoList)
                    mStorage.insertAllSecondary(transformData.secondaryList)
                    UCLogUtil.i("dispatch_restore", "migrate success")
                } else {
                    // With the oversea provider present, only the token exchange runs. Without it,
                    // logout broadcasts are sent, message box calls are made for FAMILY_INVITE and
                    // LOGOUT, and the logout cache is cleared. Each optional provider is skipped
                    // when ARouter returns null.
                    val diffOverseaOpProvider = ARouter.getInstance().navigation(IDiffOverseaOpProvider::class.java)
                    if (diffOverseaOpProvider != null) {
                        UCLogUtil.i("dispatch_restore", "exchangeOpToken")
                        diffOverseaOpProvider.exchangeOpToken()
                    } else {
                        BroadcastHelper.sendLogoutBroadcast(context.applicationContext, false)
                        BroadcastHelper.SendOldLogoutActionToPkg(context.applicationContext)

                        val iMsgBoxProvider = ARouter.getInstance().navigation(IMsgBoxProvider::class.java)
                        if (iMsgBoxProvider != null) {
                            val packageName = context.packageName
                            iMsgBoxProvider.startPullMsgBox(context, true)
                            iMsgBoxProvider.bindAndDel(context, "FAMILY_INVITE", packageName)
                            iMsgBoxProvider.bindAndDel(context, "LOGOUT", packageName)
                            iMsgBoxProvider.logoutNotice(context)
                        }

                        val userInfoProvider = ARouter.getInstance().navigation(IUserInfoProvider::class.java)
                        userInfoProvider?.clearLogoutSPCache()
                        UCLogUtil.i("dispatch_restore", "migrate fail, data is not exist or restore fail")
                    }
                }
            }
        }
    }

    /**
     * Deletes two folders under the Downloads directory through MediaStoreDownloadFile. This is
     * file I/O, which is why init keeps it off the main thread.
     */
    private fun deleteOldFile(context: Context) {
        val resolver = context.contentResolver
        MediaStoreDownloadFile(resolver, Environment.DIRECTORY_DOWNLOADS + "/" + "com_heytap_usercenter_new").delete()
        MediaStoreDownloadFile(resolver, Environment.DIRECTORY_DOWNLOADS + "/" + "com_heytap_usercenter").delete()
    }

    /**
     * 更新登录状态
     */
    private fun updateSettingLoginStatus(isLogin: Boolean) {
        // Logged in is stored as 1 and logged out as 2.
        val status: Int = if (isLogin) 1 else 2
        SettingUtils.putSystemValue("USERCENTER_ACCOUNT_LOGIN", status)
    }

    /**
     * Observers of this URI are told whenever mData changes after the first load; the authority
     * comes from UCHeyTapConstantProvider.
     */
    private fun noticeUri(): Uri {
        return Uri.parse("content://" + UCHeyTapConstantProvider.authority + "/DBAccountStatusEntity")
    }

    /**
     * From API 28 the handler is created async, so its posts are not held back by synchronous
     * barriers on the main looper. Older versions use a normal handler.
     */
    private fun createAsync(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler.createAsync(looper)
        } else Handler(looper)
    }

}
