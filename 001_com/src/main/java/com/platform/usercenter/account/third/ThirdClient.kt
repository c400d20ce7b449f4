/*
 * Routes third-party sign-in and carrier traffic login. init tries to load each known third-party
 * class by name and registers the ones it finds in a shared companion map. getThirdParty then
 * builds an instance of a registered type with the stored Context and caches it for this client.
 * login and logout make the client a lifecycle observer of the calling activity, so it tracks live
 * activities and releases all cached instances once the last one is destroyed. trafficLogin picks
 * a carrier provider from the SIM operator, and failures come back as LiveData that emits an error
 * Resource with code -3000 when observed.
 */
package com.platform.usercenter.account.third

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.facade.annotation.Route
import com.platform.usercenter.account.third.api.ICtTrafficProvider
import com.platform.usercenter.account.third.api.ICuTrafficProvider
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider
import com.platform.usercenter.account.third.api.ITrafficProvider
import com.platform.usercenter.account.third.data.ThirdPartyBean
import com.platform.usercenter.account.third.utils.SimUtils
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.components.HtClient
import com.platform.usercenter.tools.log.UCLogUtil
import java.util.EnumMap

@Route(
        name = "三方登录入口",
        path = "/third_client/provider"
)
class ThirdClient : ITrafficProvider, IThirdPartyLoginProvider, LifecycleEventObserver {

    private var mContext: Context? = null
    /**
     * Per-instance cache of constructed third parties, keyed by type; onStateChanged empties it.
     */
    private val cacheMap = EnumMap<ThirdType, IThirdParty>(ThirdType::class.java)
    /**
     * Hash codes of observed lifecycle owners that have not yet sent ON_DESTROY; because it is a
     * set, repeated events from the same owner count once.
     */
    private val activityBackStack = hashSetOf<Int>()

    companion object {
        // Lives in the companion, so registrations are shared by every ThirdClient instance and
        // survive when the cache is released.
        private val MODULE_MAP = EnumMap<ThirdType, Class<out IThirdParty>>(ThirdType::class.java)

        @JvmStatic
        fun register(type: ThirdType, provider: Class<out IThirdParty>) {
            MODULE_MAP[type] = provider
        }
    }

    override fun init(context: Context?) {
        mContext = context
        // Third-party modules are optional; only those present on the classpath get registered
        val utilMap = mapOf(
                ThirdType.WEI_XIN to "com.platform.usercenter.account.weixin.WxThirdParty",
                ThirdType.LN to "com.platform.usercenter.account.ln.LineThirdParty",
                ThirdType.FB to "com.platform.usercenter.account.lianshu.FBThirdParty",
                ThirdType.KOU_KOU to "com.platform.usercenter.account.koukou.KouKouThirdParty",
                ThirdType.GG to "com.platform.usercenter.account.gg.GGThirdParty"
        )

        utilMap.forEach {
            try {
                // A class absent from the classpath throws ClassNotFoundException, which is
                // logged, and that type stays unregistered.
                val clazz = Class.forName(it.value) as Class<out IThirdParty>
                UCLogUtil.d("register:className:${clazz.simpleName}")
                register(it.key, clazz)
            } catch (e: Exception) {
                UCLogUtil.e(e)
            }
        }
    }

    override fun login(
            activity: FragmentActivity?,
            type: ThirdType
    ): LiveData<Resource<ThirdPartyBean>> {
        if (activity == null) {
            return DefaultLiveData(-3000, "activity is null")
        }
        // Once registered, the observer receives the activity's lifecycle events, and those events
        // add the activity to activityBackStack.
        activity.lifecycle?.addObserver(this)
        // Falls back to an error LiveData when the type is unregistered or init has not stored a
        // context.
        return getThirdParty(type)?.login(activity) ?: DefaultLiveData(-3000, "-3000 + login fail")
    }

    override fun logout(activity: FragmentActivity, type: ThirdType): LiveData<Resource<ThirdPartyBean>> {
        activity.apply { lifecycle.addObserver(this@ThirdClient) }.let {
            return getThirdParty(type)?.logout(activity)
                    ?: DefaultLiveData(-3000, "-3000 + login fail")
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Example: with activities A and B observed, destroying A leaves {B} and the cache
            // stays; destroying B empties the set, and every registered type is removed from
            // cacheMap and released.
            activityBackStack.remove(source.hashCode())
            // Release every cached third party once no observed activity is left
            if (activityBackStack.isEmpty()) {
                MODULE_MAP.keys.forEach {
                    cacheMap.remove(it)?.apply { release() }
                }
            }
        } else {
            activityBackStack.add(source.hashCode())
        }
    }

    override fun supportType(): List<ThirdType> {
        // isApkAvailable receives the stored context, which is null before init runs.
        return MODULE_MAP.filterKeys { it.isApkAvailable(mContext) }.map { it.key }
    }

    fun getThirdParty(type: ThirdType): IThirdParty? {
        // Construction needs a constructor taking a single Context; reflection exceptions, such as
        // NoSuchMethodException when that constructor is absent, are not caught here.
        return cacheMap[type] ?: mContext?.run {
            MODULE_MAP[type]?.getDeclaredConstructor(Context::class.java)
                    ?.newInstance(this)?.also { cacheMap.put(type, it) }
        }
    }

    override fun trafficLogin(): LiveData<Resource<String>> {
        try {
            // requireNotNull throws before init has run; that exception, like any thrown by the
            // provider lookups, is caught below and turned into the "traffic login fail" error.
            return when (SimUtils.getOperatorType(requireNotNull(mContext))) {
                "CM" -> {
                    // "CM" and "CT" both go to the CT provider, which receives the operator code
                    // as its argument.
                    HtClient.get().componentService.getProvider(ICtTrafficProvider::class.java)
                            .requestPreLogin("CM")
                }
                "CT" -> {
                    HtClient.get().componentService.getProvider(ICtTrafficProvider::class.java)
                            .requestPreLogin("CT")
                }
                "CU" -> {
                    HtClient.get().componentService.getProvider(ICuTrafficProvider::class.java)
                            .preGetToken()
                }
                else -> {
                    // The error value is set in onActive, so it is delivered only once an observer
                    // becomes active, and it is set again each time the active-observer count
                    // rises from zero.
                    object : LiveData<Resource<String>>() {
                        override fun onActive() {
                            super.onActive()
                            value = Resource.error(-3000, "unsupported operator", null)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            return object : LiveData<Resource<String>>() {
                override fun onActive() {
                    super.onActive()
                    value = Resource.error(-3000, "traffic login fail", null)
                }
            }
        }
    }

    interface IThirdParty {
        fun login(activity: FragmentActivity?): LiveData<Resource<ThirdPartyBean>>
        fun logout(activity: FragmentActivity): LiveData<Resource<ThirdPartyBean>>
        /**
         * Called by onStateChanged when the cache is cleared; the default does nothing.
         */
        fun release() {}
    }

    /**
     * code and message are mutable and are read when the LiveData becomes active, so changing them
     * before then changes the error it emits.
     */
    open class DefaultLiveData(var code: Int, var message: String?) :
            LiveData<Resource<ThirdPartyBean>>() {
        override fun onActive() {
            super.onActive()
            value = Resource.error(code, message, null)
        }
    }
}
