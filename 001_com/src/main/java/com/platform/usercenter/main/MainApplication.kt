package com.platform.usercenter.main

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.database.ContentObserver
import com.heytap.nearx.cloudconfig.api.AreaCode
import com.heytap.usercenter.accountsdk.AcExtension
import com.heytap.usercenter.accountsdk.AccountAgentClient
import com.heytap.usercenter.accountsdk.AccountSDKConfig
import com.platform.usercenter.TaskRunner
import com.platform.usercenter.UcCommonInit
import com.platform.usercenter.ac.components.HtClient
import com.platform.usercenter.ac.components.HtClientConfig
import com.platform.usercenter.sdk.verifysystembasic.open.VerifySdkClient
import com.platform.usercenter.sdk.verifysystembasic.open.VerifySdkConfig
import com.platform.usercenter.support.glide.GlideManager
import com.platform.usercenter.utils.EUConfigurations
import appinfo.IntentPrefixHelper
import configcenter.ConfigBuilder
import configcenter.ConfigCenter
import deviceinfo.DeviceInfoUtil
import environment.EnvironmentManager
import inittask.InitTask
import sysinfo.AccountInfo
import uiutils.DisplayUtils

class MainApplication : Application() {

    companion object {
        @JvmField
        var isTestMode = false
        fun setTestMode(testMode: Boolean) {
            isTestMode = testMode
        }
    }

    private val closeAccountBroadcastName =
        "" + IntentPrefixHelper.getPrefix() + ".usercenter.intent.close"
    private val closeAccountBroadcastOption = CloseBroadCastReceiver()

    private var mIsMainProcess = false

    @JvmField
    var contentObserver: ContentObserver = SettingsObserver(null)
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        AccountInfo.init(this)
        UcCommonInit.attach(this)
        val packageName = packageName
        val processName = IntentPrefixHelper.getProcessName()
        mIsMainProcess = packageName == processName
    }

    /**
     * 字体不随系统字体大小变化
     */
    override fun getResources(): Resources {
        return DisplayUtils.getFontNoScaleResource(this, super.getResources())
    }

    override fun onCreate() {
        super.onCreate()
        UcCommonInit.init(this, getAreaCode())
        registerActivityLifecycleCallbacks(AppLifecycleCallbacks())
        initSdks()
        UcCommonInit.initCrash(this)
        UcCommonInit.initNetwork(this)
        UcCommonInit.initStorage(this)
        TaskRunner.getInstance().register(InitTask())
        UcCommonInit.initAccount(this, appcallback.AppCallback(this))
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
        return if (!AccountInfo.isOverseas || "".equals(areaCode, ignoreCase = true)) {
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
        val serverConfig = serverconfig.ServerConfig.Builder()
                .setServerType(getDefaultFlavor())
                .setStaticType(getDefaultFlavor())
                .setMainProcess(mIsMainProcess)
                .setOverseas(AccountInfo.isOverseas)
                .build()

        //token 服务
        HtClientConfig.Builder(this)
                .isDebug(false)
                .serverUrl(serverConfig.serverUrl)
                .staticUrl(serverConfig.staticUrl)
                .create().let {
                    HtClient.get().init(it)
                }


        //配置
        val environmentManager = EnvironmentManager.getInstance()
        var env = when (environmentManager.envType) {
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

        ConfigBuilder.Builder().setOverseaOp(mIsMainProcess)
                .build().let {
                    ConfigCenter.getInstance().register(it)
                }

    }

    private fun getDefaultFlavor(): Int {
        return 0
    }
}
