/*
 * Implements the verification agent: it sets up shared SDK state once in init, then launches
 * either the teenage authorization screen or the main verification screen. init stores the
 * application context, creates the session factory, makes sure a VerifySdkClient config exists and
 * may configure OpenSdkClient. It also resolves server and H5 URLs, starts the obus tracker and
 * injects dependencies. Both start methods rely on that state and rebuild the UWS config on every
 * call. Results go back to the caller through a Messenger that wraps the supplied Handler and
 * rides in the launch Intent.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk.impl

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Messenger

import com.platform.usercenter.tools.ApkInfoHelper as ApkVersionUtil
import com.oplus.nearx.track.d_2
import com.platform.usercenter.AppContextHolder
import com.platform.usercenter.account.base.TechnologyTrace
import com.platform.usercenter.sdk.verifysystembasic.biometric.AuthenticateUtil
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.di.VerifySystemAppInject
import com.platform.usercenter.sdk.verifysystembasic.open.OpenSdkClient
import com.platform.usercenter.sdk.verifysystembasic.open.OpenSdkConfig
import com.platform.usercenter.sdk.verifysystembasic.open.VerifySdkClient
import com.platform.usercenter.sdk.verifysystembasic.open.VerifySdkConfig
import com.platform.usercenter.sdk.verifysystembasic.opensdk.BiometricAgent
import com.platform.usercenter.sdk.verifysystembasic.static_.UwsAccountServiceImpl
import com.platform.usercenter.sdk.verifysystembasic.static_.UwsBasicInfoServiceImpl
import com.platform.usercenter.sdk.verifysystembasic.trace.rumtime.VerifySysAutoTrace
import com.platform.usercenter.sdk.teenage.auth.ui.TeenageAuthActivity
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySystemBasicMainActivity
import com.platform.usercenter.sdk.teenage.auth.utils.ApkInfoUtil
import com.platform.usercenter.uws.UwsConfig

import com.platform.usercenter.tools.env.EnvConstantManager as EnvConfig

import com.platform.usercenter.tools.device.UCDeviceInfoUtil as DeviceUtil

import com.platform.usercenter.tools.os.UCRuntimeEnvironment
import app.common.io.DeviceInfo2 as SystemInfo
import app.env.PackageUtils

import logging.Logger2

import org.json.JSONObject

import com.platform.usercenter.brand.AppBrandHelper

import com.platform.usercenter.tools.statistics.ISession
import com.platform.usercenter.tools.statistics.ISessionFactory
import com.platform.usercenter.tools.statistics.SessionFactory
import com.platform.usercenter.tools.statistics.SessionId

import com.platform.usercenter.ac.env.AccountUrlProvider as AccountUrl

class VerifyImpl : VerifyAgentInterface {


    /**
     * Both session fields stay null until init runs, so getSessionId falls back to an empty result
     * when called earlier.
     */
    private var mSessionFactory: ISessionFactory? = null
    private var mPreviousSession: ISession? = null
    /**
     * Builds a new session from mPreviousSession on every call and returns its unique() value;
     * mPreviousSession itself is not replaced here.
     */
    private fun getSessionId(): String {
        return mSessionFactory?.build(mPreviousSession)?.unique() ?: ""
    }

    private val obusSyId = "0"
    private val obusSysSecret = "YOUR_OBUS_SECRET"

    /**
     * Reads AppContextHolder.mContext, so init must call AppContextHolder.init first. The tracking
     * event is sent only after the tracker has been configured above.
     */
    private fun initObus(sessionId: String) {
        // obus初始化
        val typeMask = DeviceUtil.getRegionMark()
        val fg = d_2.c_2.a_2(typeMask)
                .b(false)
                .a()

        val obusSdk = d_2.s
        obusSdk.j(AppContextHolder.mContext.applicationContext as Application, fg)
        val bg = d_2.b_2.a_2(obusSyId, obusSysSecret)
                .a()
        obusSdk.g(obusSyId.toLong()).w(bg)

        uploadTrackData(sessionId)
    }

    /**
     * Builds a UWS configuration on every call, using the host's product string, the environment's
     * debug flag and the given device id.
     */
    private fun initUws(activity: Context, deviceId: String, sessionId: String) {
//        uws
        val product = ApkInfoUtil.getProductStr(activity)
        UwsConfig.Builder(activity)
                .debug(EnvConfig.getInstance().DEBUG())
                .product(product)
                .accountService(UwsAccountServiceImpl())
                .basicInfoService(UwsBasicInfoServiceImpl(deviceId))
                .build()
    }

    private fun uploadTrackData(sessionId: String) {
        // Collects app, device, OS and region details into one JSON event tagged with the current
        // session id.
        val jsonObject = JSONObject()
        jsonObject.put("session_id", sessionId)
        jsonObject.put("reqpkg", ApkInfoUtil.getBusinessPkgName(AppContextHolder.mContext))
        jsonObject.put("app_version", ApkVersionUtil.getVersionName(AppContextHolder.mContext))
        jsonObject.put("IMEI", DeviceUtil.getOSIMEI(AppContextHolder.mContext) ?: "")
        jsonObject.put("os_version", DeviceUtil.getOsVersion())
        jsonObject.put("rom_version", SystemInfo.getRomVersion())
        jsonObject.put("AndroidVersion", android.os.Build.VERSION.RELEASE)
        jsonObject.put("regionMask", DeviceUtil.getRegionMark())
        jsonObject.put("curRegion", SystemInfo.getRegionProperty())
        jsonObject.put("region", SystemInfo.getRegionProperty())
        jsonObject.put("StatisticsHelper.K_ISEXP", if (UCRuntimeEnvironment.sIsExp) "true" else "false")
        // The timestamp carries the current time in milliseconds only when the environment is in
        // debug mode.
        jsonObject.put("timestamp", if (EnvConfig.getInstance().DEBUG()) System.currentTimeMillis().toString() else "")
        d_2.s.g(obusSyId.toLong()).B("EventGroup", "EventId", jsonObject)
    }

    override fun init(context: Context) {
        // The application context, not the passed one, goes to the holder and to dependency
        // injection, so no Activity is held past its lifetime.
        val applicationContext = context.applicationContext
        AppContextHolder.init(applicationContext)
        // The factory must exist before getSessionId runs at initObus below; otherwise the session
        // id falls back to empty.
        mSessionFactory = SessionFactory()
        mPreviousSession = mSessionFactory?.build(SessionId())
        // 国际版适配 根据版本与地区选择国内外逻辑
        if (VerifySdkClient.get().verifySdkConfig == null) {
            // A config already given to VerifySdkClient is kept, and a default is built only when
            // none exists. isOversea is true only when PackageUtils.isOnePlusDevice returns true,
            // sIsExp is set and the brand package's version code is at least 82800. For example,
            // version code 82799 gives false even on an export build.
            val isOversea = PackageUtils.isOnePlusDevice(context) && UCRuntimeEnvironment.sIsExp && (
                    ApkVersionUtil.getVersionCode(
                    context,
                    AppBrandHelper.getBrandPackageName()
            )>= 82800)
            Logger2.info("VerifyImpl","config is null")
            VerifySdkClient.get().init(VerifySdkConfig.Builder().isExp(UCRuntimeEnvironment.sIsExp).isOverseaOp(isOversea).create())
        }

        val config = VerifySdkClient.get().verifySdkConfig
        // When the resolved config is open, OpenSdkClient gets the same brand, region, export and
        // open values.
        if (config.isOpen) {
            Logger2.info("VerifyImpl","config is open")
            OpenSdkClient.get().init(OpenSdkConfig.Builder()
                    .curBrand(config.curBrand)
                    .curRegion(config.curRegion)
                    .isExp(config.isExp)
                    .isOpen(config.isOpen)
                    .create())
        }

        // 网络地址、仅常量无网络请求处理
        val tagetCode = EnvConfig.getInstance().ENV()
        // Combines the environment code with the config's isOverseaOp and isExp flags. Its
        // serverUrl and h5StaticUrl feed VerifySystemAppInject below.
        val factory = AccountUrl.Builder().opUrl(config.isOverseaOp).serverUrl(tagetCode).webUrl(tagetCode).exp(config.isExp).create()


        initObus(getSessionId())

        VerifySystemAppInject.init(applicationContext, factory.serverUrl, factory.h5StaticUrl, EnvConfig.getInstance().DEBUG())

        BiometricAgent.initBiometricStatus()

    }

    override fun startTeenageVerifyForResult(activity: Context, app: String, scene: String, processToken: String, handler: Handler) {
//        初始化uws
        AuthenticateUtil.deviceId = ""
        // The device id is cleared just before, so the teenage flow never passes a caller-supplied
        // device id to UwsBasicInfoServiceImpl.
        initUws(activity, AuthenticateUtil.deviceId.toString(), getSessionId())
//        埋点数据
        VerifySysAutoTrace.get().upload(TechnologyTrace.teenageVerify("startTeenageVerifyForResult", "VerifyImpl"))
//        跳转到青少年授权页面
        val verifyIntent = Intent(activity, TeenageAuthActivity::class.java)
        //若传入的不是activity，则添加NEW_TASK，并且下个页面不进入recent task
        if (activity !is Activity) {
            // Starting an activity from a non-Activity context requires NEW_TASK. This assignment
            // replaces any existing flags, and CLEAR_TOP is then added to them rather than
            // overwriting.
            verifyIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        }
        // If the screen is already in the task, CLEAR_TOP brings it to the top and closes the
        // activities above it instead of stacking a second instance.
        verifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        verifyIntent.putExtra("KEY_SCENE_PARAM", scene)
        verifyIntent.putExtra("KEY_PACKAGE_PARAM", app)
        verifyIntent.putExtra("KEY_PROCESS_TOKEN_PARAM", processToken)
        // The Messenger lets the launched screen send Message objects back to the handler's
        // thread. startVerifyForResult uses the same key.
        verifyIntent.putExtra("key_messenger", Messenger(handler))
        activity.startActivity(verifyIntent)
    }

    /**
     * 启动校验对外接口
     * @param activity 请传入activity，传入activity之外的Context时会添加FLAG_ACTIVITY_NEW_TASK与FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
     */
    override fun startVerifyForResult(activity: Context, param: VerifyBusinessParamConfig, handler: Handler) {

        //如果传值的 deviceId 为空，则置为空字符串
        AuthenticateUtil.deviceId = param.deviceId ?: ""

        // 校验参数处理
        initUws(activity, AuthenticateUtil.deviceId.toString(), getSessionId())
        // Open parameters reinitialize OpenSdkClient on each call with the caller's brand, region
        // and export values rather than those from the SDK config.
        if (param.isOpen) {
            Logger2.log("startVerifyForResult#isOpen=" + param.isOpen)
            OpenSdkClient.get().init(OpenSdkConfig.Builder()
                    .curBrand(param.curBrand)
                    .curRegion(param.curRegion)
                    .isExp(param.isExp)
                    .isOpen(param.isOpen)
                    .create())
        }

        val verifyIntent = Intent(activity, VerifySystemBasicMainActivity::class.java)
        //若传入的不是activity，则添加NEW_TASK，并且下个页面不进入recent task
        if (activity !is Activity) {
            verifyIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        }
        verifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The whole parameter object is passed as an extra, so VerifyBusinessParamConfig must be
        // Parcelable or Serializable for putExtra to accept it.
        verifyIntent.putExtra("key_verify_param", param)
        verifyIntent.putExtra("key_messenger", Messenger(handler))
        activity.startActivity(verifyIntent)
    }
}
