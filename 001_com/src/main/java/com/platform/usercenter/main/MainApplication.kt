/*
 * Sets up the shared app context and the token, account, verification and config SDKs when a
 * process starts. attachBaseContext registers the context holders and records whether this process
 * is the main one. onCreate then runs common init, lifecycle callbacks, initSdks and account init
 * in that order. Several SDK settings branch on the main-process flag. The companion holds static
 * account-status and test-mode flags that other classes set and read. onLowMemory clears Glide's
 * in-memory image cache.
 */
package com.platform.usercenter.main

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.database.ContentObserver
import com.heytap.nearx.cloudconfig.api.AreaCode
import com.heytap.usercenter.accountsdk.AcExtension
import com.heytap.usercenter.accountsdk.AccountAgentClient
import com.heytap.usercenter.accountsdk.AccountSDKConfig
import com.platform.usercenter.UcCommonInit
import com.platform.usercenter.AppContextHolder
import com.platform.usercenter.ac.env.AccountUrlProvider
import com.platform.usercenter.components.HtClient
import com.platform.usercenter.components.HtClientConfig
import com.platform.usercenter.configcenter.UcConfigManager
import com.platform.usercenter.newcommon.crypto.DimenUtils
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.env.EnvConstantManager
import com.platform.usercenter.sdk.verifysystembasic.open.VerifySdkClient
import com.platform.usercenter.sdk.verifysystembasic.open.VerifySdkConfig
import com.platform.usercenter.support.glide.GlideManager
import com.platform.usercenter.utils.EUConfigurations
import v7.IntentPrefixHelper
import deviceinfo.DeviceInfoUtil
import account.AccountInfo2

class MainApplication : Application() {

    companion object {
        @JvmField
        var isTestMode = false

        // Set by SettingsObserver when the account changes; UCActivityLifeCycleCallback reads and resets it.
        @JvmField
        var mAccountStatus = false

        @JvmStatic
        fun setAccountStatus(accountStatus: Boolean) {
            mAccountStatus = accountStatus
        }
        fun setTestMode(testMode: Boolean) {
            isTestMode = testMode
        }
    }

    private val closeAccountBroadcastName =
        "" + IntentPrefixHelper.decode("") + ".usercenter.intent.close"
    private val closeAccountBroadcastOption = CloseBroadCastReceiver()

    /**
     * Set in attachBaseContext, so it is ready before onCreate and initSdks read it. It stays
     * false in any secondary process.
     */
    private var mIsMainProcess = false

    @JvmField
    var contentObserver: ContentObserver = SettingsObserver(null)
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // The holders are filled here, before onCreate, so code that runs while the Application is
        // being created can reach them.
        AppContextHolder.init(this)
        UcCommonInit.mApplication = this
        val packageName = packageName
        val processName = ApkInfoHelper.getProcessName(this, android.os.Process.myPid())
        // The process is main only when the name found for its pid equals the package name. Any
        // other result, including a failed lookup, counts as non-main.
        mIsMainProcess = packageName == processName
    }

    /**
     * 字体不随系统字体大小变化
     */
    override fun getResources(): Resources {
        return DimenUtils.adapt(this, super.getResources())
    }

    override fun onCreate() {
        super.onCreate()
        UcCommonInit.initFirst(this)
        registerActivityLifecycleCallbacks(UCActivityLifeCycleCallback())
        // This relies on mIsMainProcess having been set in attachBaseContext, because the URL
        // provider, account environment, verify SDK and config map all branch on it.
        initSdks()
        // The account module's set-up (its crash, network and storage parts) and the app's callbacks
        AccountInitHelper.initFirst(this)
        AccountInitHelper.initAccount(this)
        UcCommonInit.initAccount(this)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        GlideManager.getInstance().clearImageMemoryCache(this)
    }

    /**
     * 获取默认国家编码
     */
    private fun getAreaCode(): AreaCode {
        val areaCode = DeviceInfoUtil.getAreaCode()
        // Non-export builds always map to CN whatever the device area is. Export builds go through
        // the area comparisons and then the EU check, with SEA as the final default.
        return if (!AccountInfo2.isExp || "".equals(areaCode, ignoreCase = true)) {
            //国内
            AreaCode.CN
        } else if ("".equals(areaCode, ignoreCase = true)) {
            AreaCode.US
        } else if ("".equals(areaCode, ignoreCase = true)) {
            AreaCode.SA
        } else if (EUConfigurations.isEU()) {
            AreaCode.EU
        } else {
            AreaCode.SEA
        }
    }

    private fun initSdks() {
        // One URL provider supplies both the token client's server URL and its static H5 URL. Its
        // server and web URLs both take getDefaultFlavor, which always returns 0.
        val serverConfig = AccountUrlProvider.Builder()
                .serverUrl(getDefaultFlavor())
                .webUrl(getDefaultFlavor())
                .opUrl(mIsMainProcess)
                .exp(AccountInfo2.isExp)
                .create()

        //token 服务
        HtClientConfig.Builder(this)
                .isDebug(false)
                .serverUrl(serverConfig.serverUrl)
                .staticUrl(serverConfig.h5StaticUrl)
                .create().let {
                    HtClient.get().init(it)
                }


        //配置
        val environmentManager = EnvConstantManager.getInstance()
        // The environment code maps to an account SDK environment, using the OP variant in the
        // main process. For example, code 3 gives ENV_OP_TEST_1 in the main process but ENV_DEV
        // elsewhere, and any unlisted code gives ENV_RELEASE in both.
        var env = when (environmentManager.ENV()) {
            1 -> if (mIsMainProcess) AccountSDKConfig.ENV.ENV_OP_TEST_1 else AccountSDKConfig.ENV.ENV_TEST_1
            0 -> if (mIsMainProcess) AccountSDKConfig.ENV.ENV_OP_RELEASE else AccountSDKConfig.ENV.ENV_RELEASE
            3 -> if (mIsMainProcess) AccountSDKConfig.ENV.ENV_OP_TEST_1 else AccountSDKConfig.ENV.ENV_DEV
            2 -> if (mIsMainProcess) AccountSDKConfig.ENV.ENV_OP_TEST_3 else AccountSDKConfig.ENV.ENV_TEST_3
            else -> AccountSDKConfig.ENV.ENV_RELEASE
        }
        AccountSDKConfig.Builder()
                .env(env)
                .extension(object : AcExtension {
                    override fun isShowAcPage(): Boolean {
                        return true
                    }

                    override fun isForeground(): Boolean {
                        return true
                    }
                })
                .create().let {
                    //账户
                    AccountAgentClient.get().init(it)
                }


        VerifySdkConfig.Builder()
                .isOverseaOp(mIsMainProcess)
                .create().let {
                    //验证
                    VerifySdkClient.get().init(it)
                }

        // The config centre receives the main-process flag as the text "true" or "false" and the
        // area as an AreaCode enum name, e.g. "CN" for a non-export build.
        UcConfigManager.Builder().setCustomMap(mapOf("overseaOp" to mIsMainProcess.toString(), "areaCode" to getAreaCode().name))
                .build(this)

    }

    private fun getDefaultFlavor(): Int {
        return 0
    }
}
