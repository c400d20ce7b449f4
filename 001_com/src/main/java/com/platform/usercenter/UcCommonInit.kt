/*
 * Holds process-wide state that the interceptors and UploadFactory read: the application, power
 * manager, release flag, foreground counter and consent flag. initFirst must run first, because it
 * fills the lateinit fields and initializes the router that initAccount relies on. initAccount
 * then starts push and sets isCta, either at once or later through an event-bus observer.
 */
package com.platform.usercenter

import com.platform.usercenter.common.lib.BaseApp

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.PowerManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.platform.usercenter.api.iprovider.IPublicCtaProvider
import com.platform.usercenter.liveeventbus.LiveEventBus
import com.platform.usercenter.push.api.IPushProvider
import com.platform.usercenter.tools.env.EnvConstantManager

/**
 * Uc基础服务初始化
 */
object UcCommonInit {

    @SuppressLint("StaticFieldLeak")
    lateinit var mApplication: Application
    /**
     * UploadFactory reads isInteractive from this field, so any upload before initFirst throws
     * UninitializedPropertyAccessException.
     */
    lateinit var powerManager: PowerManager

    /**
     * While false, CtaInterceptor buffers events and UploadFactory drops every upload that is not
     * on the dcs channel.
     */
    var isCta = false

    /**
     * debug/release环境
     */
    var isReleaseEnv: Boolean = true

    /**
     * app前后台，1是前台，0是后台
     */
    var isForground = 0

    fun initFirst(application: Application) {

        mApplication = application

        //是否亮屏
        powerManager = application.getSystemService(Context.POWER_SERVICE) as PowerManager

        //基础库初始化
        BaseApp.init(application)
        // Must run before initAccount, which resolves its providers through ARouter.
        ARouter.init(application)

        //是否为release环境
        isReleaseEnv = EnvConstantManager.getInstance().ENV() == 0

        //初始化生命周期
        initLifeCycle()
    }

    private fun initLifeCycle() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                // ProcessLifecycleOwner dispatches ON_START when the app enters the foreground
                // and ON_STOP when it leaves.
                isForground += 1
            }

            // The counter returns to 0 once the app leaves the foreground, and UploadFactory reads
            // 0 as background.
            override fun onStop(owner: LifecycleOwner) {
                isForground -= 1
            }
        })
    }

    fun initAccount(application: Application) {

        //Push初始化
        initPush(application)

        //Cta状态初始化
        initCta(application)

    }

    private fun initPush(application: Application) {
        // The nullable cast means a missing push provider just skips push setup.
        val pushProvider =
            ARouter.getInstance().build("/push/provider").navigation() as IPushProvider?
        pushProvider?.run {
            initPush(application)
        }
    }

    private fun initCta(application: Application) {
        val ctaProvider = ARouter.getInstance().build("/cta/provider").navigation() as
                IPublicCtaProvider
        // The observer is only registered when the status is not 1. It records the first true in
        // its own field and sets isCta.
        if (ctaProvider.getCtaStatus() != 1) {
            //监听隐私同意状态变化
            LiveEventBus.get("cta_status_event", Boolean::class.java).observeForever(object : Observer<Boolean> {
                private var mIsAllowCta: Boolean = false
                override fun onChanged(allow: Boolean) {
                    if (allow) {
                        if (!mIsAllowCta) {
                            mIsAllowCta = true
                            isCta = true
                        }
                    }

                }
            })
        } else {
            // Status 1 counts as consent already given, so no listener is needed.
            isCta = true
        }
    }
}
