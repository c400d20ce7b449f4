/*
 * Builds and runs a per-product cloud configuration controller that hands out dynamic proxies for
 * service interfaces and sends each proxy call through a cached ServiceMethod. Builder.build
 * reuses a live instance for an equal builder through the weakly held ccMap; otherwise it
 * constructs a new one, whose init block validates local modules and then starts an update check.
 * DataSourceManager reports finished modules back, which rebuilds the EntityProvider entries in
 * modulesCache. Pending load and method observables fire in onConfigItemLoaded. Gateway
 * notifications and manual checkUpdate calls share one timestamp, so each throttles the other.
 */
package com.heytap.baselib.cloudctrl

import android.content.Context
import android.content.SharedPreferences
import com.heytap.baselib.cloudctrl.bean.CoreEntity
import com.heytap.baselib.cloudctrl.bean.MethodData
import com.heytap.baselib.cloudctrl.database.AreaCode
import com.heytap.baselib.cloudctrl.database.DataSourceManager
import com.heytap.baselib.cloudctrl.database.ICloudConfigCtrl
import com.heytap.baselib.cloudctrl.database.cloudConfigUrl
import com.heytap.baselib.cloudctrl.device.ApkBuildInfo
import com.heytap.baselib.cloudctrl.device.DeviceInfo
import com.heytap.baselib.cloudctrl.device.MatchConditions
import com.heytap.baselib.cloudctrl.impl.EntitiesAdapterImpl
import com.heytap.baselib.cloudctrl.impl.EntityConverterImpl
import com.heytap.baselib.cloudctrl.interface_.EntityAdapter
import com.heytap.baselib.cloudctrl.interface_.EntityConverter
import com.heytap.baselib.cloudctrl.interface_.EntityProvider
import com.heytap.baselib.cloudctrl.interface_.ModuleParser
import com.heytap.baselib.cloudctrl.observable.Observable
import com.heytap.baselib.cloudctrl.observable.OnSubscribe
import com.heytap.baselib.cloudctrl.util.ProcessProperties
import com.heytap.baselib.cloudctrl.util.md5
import com.heytap.baselib.cloudctrl.util.validateServiceInterface
import com.heytap.baselib.net.ICloudHttpClient
import com.heytap.common.LogLevel
import com.heytap.common.Logger
import logging.Logger2
import java.lang.annotation.Annotation
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap

/**
 * an instance of  [CloudConfigCtrl]
 * create by [Builder.build]
 */
class CloudConfigCtrl private constructor(
    private val context: Context,
    private val apiEnv: Env,
    private val logger: Logger,
    private val httpClient: ICloudHttpClient,
    private val providerFactory: EntityProvider.Factory<*>,
    private val entityConverterFactory: EntityConverter.Factory,
    private val adapterFactories: List<EntityAdapter.Factory>,
    private val defaultModule: List<Class<*>>,
    private val moduleParser: ModuleParser,
    private val productId: Long,
    configUpdateUrl: String,
    conditions: MatchConditions
) : CCfit, ICloudConfigCtrl {

    /**
     * Caches the moduleParser result per service class so parsing happens once per class; only the
     * first element, the module id, is read in this class.
     */
    private val moduleServiceCache = ConcurrentHashMap<Class<*>, Pair<Long, Int>>()
    /**
     * Parsed ServiceMethod per reflected interface method; filled only inside the synchronized
     * loadServiceMethod.
     */
    private val serviceMethodCache = ConcurrentHashMap<Method, ServiceMethod<Any>>()
    /**
     * EntityProvider per module id, filled lazily by newEntityProvider and replaced wholesale by
     * onModuleInitialized; an absent entry makes isModuleInitialized return false.
     */
    private val modulesCache = ConcurrentHashMap<Long, EntityProvider<*>>()
    /**
     * Created during construction with this controller passed in, so it exists before the init
     * block runs and before any update check.
     */
    private val dataSourceManager =
        DataSourceManager.create(this, productId, configUpdateUrl, conditions)
    /**
     * Callbacks registered through addOnInitialized, run and cleared by onInitialized(false).
     */
    private val onInitializeListener = ArrayList<(() -> Unit)>()

    //TODO 模块State
    @Volatile
    private var isInitializing = true

    /**
     * Process-wide registry shared by every Builder.
     */
    companion object {

        /**
         * Keyed by Builder, whose equals and hashCode use only productId and apkBuildInfo; weak
         * values let an unreferenced controller be collected, after which build creates a fresh
         * one.
         */
        internal val ccMap by lazy {
            mutableMapOf<Builder, WeakReference<CloudConfigCtrl>>()
        }

        //90s
        const val MIN_REQUEST_INTERVAL_GATEWAY = 90 * 1000
        /**
         * 120 * 1000 ms, so a manual checkUpdate needs more than two minutes since the last
         * accepted check of either kind.
         */
        const val MIN_UPDATE_INTERVAL = 120 * 1000
    }

    /**
     * current productId
     * @return Map<productId, version>
     */
    fun productVersion(): Map<String, String> {
        // Returns a single entry, for example productId 42 with local version 3 gives {"42" to
        // "3"}.
        val map = mapOf(productId.toString() to dataSourceManager.productVersion().toString())
        print("current version is $map", "($productId)")
        return map
    }

    /**
     * One observable per service class, handed out by load and removed after it fires once in
     * onConfigItemLoaded.
     */
    private val serviceObservableMap = mutableMapOf<Class<*>, Observable<*>>()
    /**
     * One observable per MethodData, created in observable(md) and removed only when invoking it
     * reports false.
     */
    private val methodObservableMap = mutableMapOf<MethodData, Observable<*>>()
    /**
     * Written by both interval checks, so an accepted gateway notification also delays the next
     * manual checkUpdate, and the reverse; it starts at 0, so the first check is always accepted.
     */
    private var lastCheckUpdateTime: Long = 0

    /**
     * 由网关返回， 手机的[CloudConfigCtrl]对象自主向后台请求最新的配置文件版本号（非文件本身）
     * 并决定是否下载云控配置文件
     */
    @Synchronized
    fun notifyProductUpdated(newVersion: Int) {
        // Synchronized, so two notifications cannot both pass the interval check and start two
        // updates.
        print("notify Update :productId $productId, new version $newVersion", "($productId)")
        //网关请求间隔为90s
        if (isMinGatewayRequestInterval()) {
            // The interval timestamp has already been advanced at this point, so a notification
            // with an old version still consumes the 90 s window.
            if (newVersion > dataSourceManager.productVersion()) {
                innerForceUpdate()
            }
        }
    }

    /**
     * 网关版本检测的时间间隔不得小于 [MIN_REQUEST_INTERVAL_GATEWAY]
     */
    private fun isMinGatewayRequestInterval(): Boolean {
        // Example: last accepted check at t = 100 000 ms, call at t = 150 000 ms gives 50 000,
        // which is not above 90 000, so the call is refused and the timestamp stays unchanged.
        val currentTime = System.currentTimeMillis()
        return if (currentTime - lastCheckUpdateTime > MIN_REQUEST_INTERVAL_GATEWAY) {
            lastCheckUpdateTime = currentTime
            true
        } else {
            error(
                "you has already requested in last ${MIN_REQUEST_INTERVAL_GATEWAY / 1000} seconds [Gateway version checker]",
                "Update($productId)"
            )
            false
        }
    }

    /**
     * 正式的更新间隔不得小于[MIN_UPDATE_INTERVAL]
     */
    private fun isMinCheckUpdateInterval(): Boolean {
        // Same scheme as the gateway check with a 120 000 ms threshold, writing the shared
        // lastCheckUpdateTime only when accepted.
        val currentTime = System.currentTimeMillis()
        return if (currentTime - lastCheckUpdateTime > MIN_UPDATE_INTERVAL) {
            lastCheckUpdateTime = currentTime
            true
        } else {
            error(
                "you has already checkedUpdated in last ${MIN_UPDATE_INTERVAL / 60 / 1000} hours [User version checker]",
                "Update($productId)"
            )
            false
        }
    }

    override fun debuggable(): Boolean = apiEnv.isDebug()

    override fun logger(): Logger = logger

    /**
     * get a proxy-impl for your service '[service]'
     */
    @Suppress("TYPE_ERROR")
    override fun <T> create(service: Class<T>): T {
        // Rejects unsuitable interfaces before any proxy is built, so errors surface at creation
        // time instead of on the first call.
        validateServiceInterface(service)
        return newProxy(service)
    }

    /**
     * only execute call back when the service you 'read in' is ready to use for you. ([onSubscribe])
     * @see [OnSubscribe]
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> load(service: Class<T>): Observable<T> {
        // Creates the observable only once per service; later calls return the same instance until
        // onConfigItemLoaded removes it.
        if (serviceObservableMap[service] == null) {
            serviceObservableMap[service] = Observable.create(object : OnSubscribe<T> {
                override fun call(subscriber: (T) -> Unit) {
                    // If the module is ready, the subscriber gets a proxy immediately; otherwise
                    // databaseMd5 is queried for the module, and delivery waits for
                    // onConfigItemLoaded.
                    if (isModuleInitialized(service))
                        subscriber(newProxy(service))
                    else
                        dataSourceManager.databaseMd5(context, moduleInfo(service).first)
                }
            })
        }
        return serviceObservableMap[service] as Observable<T>
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> newProxy(c: Class<T>): T {
        return Proxy.newProxyInstance(c.classLoader, arrayOf(c), object : InvocationHandler {
            override fun invoke(proxy: Any, method: Method, os: Array<Any>?): Any? {
                // equals, hashCode and toString are run on the handler object itself rather than
                // parsed as service methods.
                if (method.declaringClass == Any::class.java) {
                    return method.invoke(this, *(os ?: emptyArgs))
                }
                val method1 = loadServiceMethod(method)
                // A null argument array, as given for parameterless methods, is replaced by the
                // empty array so ServiceMethod always receives an array.
                return method1.invoke(os ?: emptyArgs as Array<Any>)
            }

            private val emptyArgs = arrayOfNulls<Any>(0)
        }) as T
    }

    @Synchronized
    private fun loadServiceMethod(method: Method): ServiceMethod<*> {
        var method1 = serviceMethodCache[method]
        if (method1 == null) {
            method1 = ServiceMethod.parseAnnotations(this, method)
            serviceMethodCache[method] = method1
        }
        return method1!!
    }

    /**
     * version is almost update or some module is ready to go
     * @return true if your request meet the update frequency limit
     */
    override fun checkUpdate(): Boolean {
        // Returns whether the throttle allowed the request, not whether the update itself
        // succeeded.
        val allow = isMinCheckUpdateInterval()
        if (allow) {
            innerForceUpdate()
        }
        return allow
    }

    /**
     * checks the given modules for updates; by default the default modules not yet in [modulesCache]
     * together with all cached modules
     */
    private fun innerForceUpdate(list: List<Long>? = null): Boolean {
        // Default queue example: default modules map to ids 1 and 2, modulesCache holds 2 and 5,
        // giving [1] + [2, 5] = [1, 2, 5]; the filter keeps cached ids from appearing twice.
        val waitingUpdate = list ?: run {
            val modulesInQueue = defaultModule.map { moduleInfo(it).first }
            modulesInQueue.filterNot { modulesCache.containsKey(it) } + modulesCache.keys
        }
        return dataSourceManager.checkUpdate(context, waitingUpdate)
    }

    //create [module]
    internal fun newEntityProvider(moduleId: Long, configId: Int): EntityProvider<*>? {
        // Returns the cached provider when present; otherwise it builds one with the module's
        // current database md5 and caches it, so configId only matters on the first call for a
        // module.
        val provider = if (modulesCache.containsKey(moduleId))
            modulesCache[moduleId]
        else {
            providerFactory.newEntityProvider(
                context,
                ccSpConfig,
                moduleId,
                configId,
                dataSourceManager.databaseMd5(context, moduleId)
            ).also {
                modulesCache[moduleId] = it
            }
        }
        return provider
    }

    /**
     * Delegates to the configured converter factory, passing this controller so converters can
     * reach it.
     */
    internal fun <T> newEntityConverter(
        type: Type,
        annotations: Array<Annotation>
    ): EntityConverter<CoreEntity, T> = entityConverterFactory.entityConverter<T>(
        type,
        annotations,
        this
    )

    /**
     * Public entry point that searches the adapter factories from the first one.
     */
    fun entityAdapter(
        returnType: Type,
        annotations: Array<Annotation>
    ): EntityAdapter<*, *> =
        nextEntityAdapter(null, returnType, annotations)

    override fun httpClient(): ICloudHttpClient {
        return httpClient
    }

    private fun nextEntityAdapter(
        skipPast: EntityAdapter.Factory?,
        returnType: Type,
        annotations: Array<Annotation>
    ): EntityAdapter<*, *> {
        // These checks throw a NullPointerException with the given message on null input.
        Objects.requireNonNull(returnType, "returnType == null")
        Objects.requireNonNull(annotations, "annotations == null")
        // indexOf(null) is -1, so with no skipPast the search starts at index 0; factories are
        // tried in insertion order, and the Builder puts EntitiesAdapterImpl.FACTORY first.
        val start = adapterFactories.indexOf(skipPast) + 1
        for (i in start until adapterFactories.size) {
            val adapter = adapterFactories[i][returnType, annotations, this]
            if (adapter != null) {
                return adapter
            }
        }
        // Reached only when no factory returned an adapter; the message lists skipped and tried
        // factory classes before the IllegalArgumentException is thrown.
        val builder = StringBuilder("Could not locate call adapter for ").append(returnType)
            .append(".\n")
        if (skipPast != null) {
            builder.append("  Skipped:")
            for (i in 0 until start) {
                builder.append("\n   * ").append(adapterFactories[i].javaClass.name)
            }
            builder.append('\n')
        }
        builder.append("  Tried:")
        for (i in start until adapterFactories.size) {
            builder.append("\n   * ").append(adapterFactories[i].javaClass.name)
        }
        throw IllegalArgumentException(builder.toString())
    }

    /**
     * When the parser is first consulted for a class, its result is stored, so later calls return
     * the cached pair.
     */
    internal fun moduleInfo(service: Class<*>): Pair<Long, Int> {
        return if (moduleServiceCache.containsKey(service))
            moduleServiceCache[service]!!
        else moduleParser.moduleInfo(service).also { moduleServiceCache[service] = it }
    }

    /**
     * False both when the module has no cached provider and when its provider reports it has not
     * initialised.
     */
    fun isModuleInitialized(service: Class<*>): Boolean =
        modulesCache[moduleInfo(service).first]?.hasInit() ?: false

    /**
     * registers [action] to run once initialization has finished
     */
    override fun addOnInitialized(action: (() -> Unit)) {
        // Skips an action equal to one already registered, so the same lambda instance is run at
        // most once per flush.
        if (!onInitializeListener.contains(action))
            onInitializeListener.add(action)
    }

    override fun hasInited(): Boolean {
        // isInitializing is volatile, so callers on other threads see the change made by
        // onInitialized.
        return !isInitializing
    }

    /**
     * 当默认模块初始化后回调
     */
    private fun checkIfInitialized() {
        // With no default modules the listeners are flushed here; the loop below then leaves
        // default true, and onInitialized(true) only marks the instance as initialised again.
        if (defaultModule.isEmpty()) {
            onInitialized()
        }
        var default = true
        for (d in defaultModule) {
            default = default and isModuleInitialized(d)
        }
        // With default modules, this call marks the instance as initialised once every default
        // module's provider reports hasInit; it neither runs nor clears the listeners.
        if (default) onInitialized(true)
    }

    override fun spConfig(): SharedPreferences {
        return ccSpConfig
    }

    @Synchronized
    override fun onInitialized() = onInitialized(false)

    private fun onInitialized(wouldDoAction: Boolean) {
        // Cleared before the early return, so both variants make hasInited return true.
        isInitializing = false
        if (wouldDoAction) return
        onInitializeListener.forEach { action -> action() }
        onInitializeListener.clear()
    }

    /**
     * 数据源更新后回调
     * @param moduleIds 被更新的模块Id队列
     */
    private fun onModuleInitialized(moduleIds: Map<Long, Int>?) {
        // A null or empty map creates no providers, but checkIfInitialized still runs below.
        if (moduleIds.isNullOrEmpty()) {
        } else for ((moduleId, _) in moduleIds) {
            val md5 = dataSourceManager.databaseMd5(context, moduleId)
            print("on module [$moduleId] initialized..", "init($productId)")
            // Replaces any cached provider with a new one built with configId 0 and the module's
            // current md5.
            modulesCache[moduleId] = providerFactory.newEntityProvider(
                context,
                ccSpConfig,
                moduleId,
                0,
                md5
            )
        }
        checkIfInitialized()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onConfigItemLoaded(moduleId: Long, configId: Int, configName: String) {
        // Lets an existing provider react first, so the proxies created below read updated data.
        modulesCache[moduleId]?.onModuleChanged(moduleId, configId, configName)
        // Iterates over a snapshot because matching entries are removed from the map inside the
        // loop.
        serviceObservableMap.entries.toList().forEach { (t, u) ->
            val (md, index) = moduleInfo(t)
            if (md == moduleId) {
                val observable = u as Observable<Any?>
                // Fires once with a fresh proxy and is then dropped, so a later load call for the
                // service builds a new observable.
                observable.invoke(newProxy(t))
                serviceObservableMap.remove(t)
            }
        }
        methodObservableMap.entries.toList().forEach { (t, u) ->
            if (moduleId == t.moduleId) {
                val uAny = u as Observable<Any?>
                // The method observable stays registered for later loads as long as invoking it
                // returns true.
                val suc = uAny("")
                if (!suc)
                    methodObservableMap.remove(t)
            }
        }
    }


    //获取执行体
    internal fun observable(md: MethodData): Observable<*> {
        // Created once per MethodData; subscribing delivers an empty string only when the module's
        // provider exists and has initialised.
        if (methodObservableMap[md] == null) {
            methodObservableMap[md] = Observable.create(object : OnSubscribe<String> {
                override fun call(subscriber: (String) -> Unit) {
                    modulesCache[md.moduleId]?.let {
                        if (it.hasInit())
                            subscriber("")
                    }
                }
            })
        }
        return methodObservableMap[md]!!
    }


    private fun print(o: Any, msg: String = "CloudConfig") {
        logger.d(msg, o.toString())
    }

    private fun error(o: Any, msg: String = "CloudConfig") {
        logger.e(msg, o.toString())
    }

    /**
     * Lazy, so it is created on the first use, which is in onModuleInitialized during init; the
     * md5 of the process name gives each process its own private preferences file.
     */
    private val ccSpConfig by lazy {
        val msg = md5(ProcessProperties.getProcessName(context) ?: "")
        context.getSharedPreferences("${msg}@cloudctrl_product", Context.MODE_PRIVATE)
    }

    /**
     * Placed after all property declarations because Kotlin runs initializers in textual order;
     * the first checkUpdate is accepted because lastCheckUpdateTime is still 0.
     */
    init {
        // 初始化
        onModuleInitialized(dataSourceManager.validateLocalModule(context))
        checkUpdate()
    }

    /**
     * Clears caches and drops the ccMap entry, so an equal builder then creates a new instance.
     */
    fun destroy() {
        // Removes the registry entry by identity, so build with an equal builder creates a new
        // controller.
        ccMap.entries.removeAll { it.value.get() === this }
        moduleServiceCache.clear()
        modulesCache.clear()
        serviceMethodCache.clear()
        serviceObservableMap.clear()
        methodObservableMap.clear()
        dataSourceManager.destroy()
    }

    /**
     * builder
     */
    class Builder {
        /**
         * Defaults to RELEASE; apiEnv with a debug environment also raises the log level to
         * verbose unless logLevel is called afterwards.
         */
        private var apiEnv: Env = Env.RELEASE
        private var logLevel: LogLevel = LogLevel.LEVEL_WARNING
        private var logHooker: Logger2.Callback? = null
        /**
         * build throws IllegalArgumentException while this stays negative.
         */
        private var productId: Long = -1 //should setting in Builder or u can get failed
        private var areaCode: AreaCode = AreaCode.CN
        /**
         * Left empty, build fills it from cloudConfigUrl using the debug flag and areaCode.
         */
        private var configUpdateUrl: String = ""
        private var defaultModule: Array<out Class<*>>? = null
        private var moduleParser: ModuleParser = ModuleParser.DEFAULT
        private var dataProviderFactory: EntityProvider.Factory<*> = EntityProvider.DEFALUT
        private var entityConverterFactory: EntityConverter.Factory =
            EntityConverterImpl.DEFAULT
        /**
         * Starts with EntitiesAdapterImpl.FACTORY added in init, so factories added later are
         * tried after it.
         */
        private var entityAdaptFactories: List<EntityAdapter.Factory> = mutableListOf()
        private var apkBuildInfo: ApkBuildInfo =  ApkBuildInfo()
        private var httpClient: ICloudHttpClient = ICloudHttpClient.DEFAULT

        init {
            entityAdaptFactories += EntitiesAdapterImpl.FACTORY
        }

        fun debug(): Builder {
            apiEnv(Env.TEST)
            return this
        }

        fun apiEnv(env: Env): Builder {
            apiEnv = env
            if (env.isDebug()) {
                this.logLevel(LogLevel.LEVEL_VERBOSE)
            }
            return this
        }

        fun logLevel(logLevel: LogLevel): Builder {
            this.logLevel = logLevel
            return this
        }

        fun logHook(hook: Logger2.Callback): Builder {
            this.logHooker = hook
            return this
        }

        fun productId(productId: Long): Builder {
            this.productId = productId
            return this
        }

        fun areaCode(areaCode: AreaCode): Builder {
            this.areaCode = areaCode
            return this
        }

        fun configUpdateUrl(url: String): Builder {
            this.configUpdateUrl = url
            return this
        }

        fun setBuildInfo(params: ApkBuildInfo): Builder {
            this.apkBuildInfo = params
            return this
        }

        /**
         * The parser is replaced only when one is passed; null keeps the current parser.
         */
        fun defaultModule(clazz: Array<out Class<*>>, moduleParser: ModuleParser? = null): Builder {
            this.defaultModule = clazz
            moduleParser?.let {
                this.moduleParser = it
            }
            return this
        }

        fun entityProviderFactory(factory: EntityProvider.Factory<*>): Builder {
            // Fails fast with the given message on a null factory.
            Objects.requireNonNull(factory, "ensure you have set correct entityProvider.Factory")
            dataProviderFactory = factory
            return this
        }

        fun convertFactory(factory: EntityConverter.Factory): Builder {
            entityConverterFactory = factory
            return this
        }

        fun addAdapterFactory(factory: EntityAdapter.Factory): Builder {
            entityAdaptFactories += factory
            return this
        }

        fun setHttpClient(client: ICloudHttpClient): Builder {
            this.httpClient = client
            return this
        }

        //build && manger
        private fun buildCustomParams(
            info: ApkBuildInfo,
            context: Context
        ): MatchConditions {
            val deviceInfo = DeviceInfo(context)
            return MatchConditions(
                ProcessProperties.getProcessName(context) ?: "",
                info.region!!.trim().uppercase(Locale.getDefault()),
                deviceInfo.packageName,
                deviceInfo.versionCode,
                info.buildNo,
                info.channelId,
                romVersion = deviceInfo.romVersion
            )
        }

        fun build(context: Context): CloudConfigCtrl {
            if (productId < 0) throw kotlin.IllegalArgumentException("ensure you have set correct product id before use configs!")
            if (configUpdateUrl.isEmpty()) {
                configUpdateUrl = cloudConfigUrl(apiEnv.isDebug(), areaCode)
            }
            // An equal builder that already has a live instance returns that instance, and the
            // settings on this builder that equals does not compare, such as logLevel or
            // httpClient, are not applied.
            val refer = ccMap[this]?.get()
            if (refer != null) {
                // For each default module it resolves the id, through the custom parser when one
                // is set, and asks for its database md5; the results are discarded.
                refer.defaultModule.map { module ->
                    if (refer.moduleParser != ModuleParser.DEFAULT)
                        refer.moduleParser.moduleInfo(module).first
                    else refer.moduleInfo(module).first
                }.map { moduleId ->
                    refer.dataSourceManager.databaseMd5(context, moduleId)
                }
                return refer
            }
            return CloudConfigCtrl(
                context.applicationContext,
                apiEnv,
                Logger(logLevel, "TapHttp.CloudConfig").apply {
                    if (logHooker != null)
                        setLogHook(logHooker!!)
                },
                httpClient,
                dataProviderFactory,
                entityConverterFactory,
                entityAdaptFactories,
                defaultModule?.toList() ?: arrayListOf<Class<*>>(),
                moduleParser,
                productId,
                configUpdateUrl,
                buildCustomParams(apkBuildInfo, context)
            ).also { ccMap[this] = WeakReference(it) }
        }

        /**
         * Compares only productId and apkBuildInfo, which makes it the key identity used by ccMap.
         */
        override fun equals(other: Any?): Boolean {
            return (other is Builder && (other.productId == this.productId &&
                    other.apkBuildInfo == this.apkBuildInfo))
        }

        override fun hashCode(): Int {
            // Consistent with equals, for example productId 7 gives "7".hashCode() = 55, so the
            // result is 55 * 31 + apkBuildInfo.hashCode().
            return productId.toString().hashCode() * 31 + apkBuildInfo.hashCode()
        }
    }
}
