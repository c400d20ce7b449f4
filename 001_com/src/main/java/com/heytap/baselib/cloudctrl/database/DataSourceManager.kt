/*
 * Keeps one product's cloud-config databases on the device in step with the server for a given set
 * of match conditions. validateLocalModule scans existing database files, keeps the newest of each
 * module and records module versions in the controller's preferences. checkUpdate and databaseMd5
 * feed module/version pairs into doCheckUpdate, which posts them with CheckUpdateRequest on the io
 * scheduler. Each response then downloads, unpacks or deletes databases through
 * loadAllUpdateSource and reports through the shared callback. configList, loadingList,
 * isCheckingModuleList and productMaxVersion are shared by these paths, and
 * controller.onInitialized is called from several of them once a round ends.
 */
package com.heytap.baselib.cloudctrl.database

import android.content.Context
import android.content.SharedPreferences
import com.heytap.baselib.cloudctrl.bean.CheckUpdateConfigItem
import com.heytap.baselib.cloudctrl.bean.UpdateConfigItem
import com.heytap.baselib.cloudctrl.device.MatchConditions
import com.heytap.baselib.cloudctrl.observable.Observable
import com.heytap.baselib.cloudctrl.observable.Scheduler
import com.heytap.baselib.cloudctrl.request.CheckUpdateRequest
import com.heytap.env.TestEnv
import java.util.concurrent.CopyOnWriteArraySet

/**
 * @Desc 云控升级、初始化任务实现类
 *
 */
internal class DataSourceManager private constructor(
    private val controller: ICloudConfigCtrl,
    private val productId: Long,
    private val updateUrl: String = "",
    private val matchConditions: MatchConditions,
) {
    /**
     * Invoked with the response's item list, and only while the controller is debuggable.
     */
    private var checkUpdateResultListener: ((List<UpdateConfigItem>) -> Unit)? = null

    /**
     * The last positive product_max_version taken from a successful response; it is persisted by
     * updateProductVersion and compared with the stored value in callConfigItemLoaded.
     */
    private var productMaxVersion = 0

    private val logger = controller.logger()

    /**
     * Stays true until the first update response is handled, so onLogicTaskFinished does nothing
     * while that response is still being processed.
     */
    private var isInitializing = true

    /**
     * Module ids known to exist locally; the stored version of each is read from preferences under
     * the id's string key.
     */
    private val configList = mutableListOf<Long>()

    /**
     * Key shared by the product-version preference and by database names, e.g. productId 7 gives
     * "7-" followed by the hash of matchConditions.
     */
    private val paramsMd5 = "${productId}-${genMD5(matchConditions)}"

    /**
     * Ids whose download has started but whose unpacked database has not yet been reported; only
     * touched while holding lock.
     */
    private val loadingList = mutableListOf<Long>()

    /**
     * Zero-length array used only as a monitor for loadingList.
     */
    private val lock = ByteArray(0)

    /**
     * Ids with a check-update request in flight, so overlapping calls do not ask for the same
     * module twice.
     */
    private val isCheckingModuleList = CopyOnWriteArraySet<Long>()

    /**
     * Database names for this product and process whose names do not match paramsMd5, kept so
     * clearOtherConditionsConfig can delete them later.
     */
    private val otherConditionModule = mutableListOf<String>()

    companion object {
        internal fun create(
            controller: ICloudConfigCtrl,
            productId: Long,
            configUpdateUrl: String,
            matchConditions: MatchConditions
        ) = DataSourceManager(controller, productId, configUpdateUrl, matchConditions)
    }

    /**
     * Registered as the dispatcher's idle callback; it reports initialization only after the
     * response handler has cleared isInitializing.
     */
    private val onLogicTaskFinished: Runnable by lazy {
        object : Runnable {
            override fun run() {
                if (!isInitializing) {
                    controller.onInitialized()
                }
            }
        }
    }

    /**
     * Returns 0 when no product version has been saved yet for these match conditions.
     */
    fun productVersion() = controller.spConfig().getInt(paramsMd5, 0)

    /**
     * Saved with apply(), so the write is asynchronous and a read right after it may still see the
     * old value in rare cases.
     */
    private fun updateProductVersion(preferences: SharedPreferences) {
        preferences.edit().putInt(paramsMd5, productMaxVersion).apply()
        print(
            "update productVersion " + paramsMd5 + "-> " + productMaxVersion,
            "DataSource($productId)"
        )
    }

    /**
     * Returns false without any request for an empty list; true only means the asynchronous
     * request chain was started, not that it succeeded.
     */
    fun checkUpdate(context: Context, keyList: List<Long>): Boolean {
        print("start request update configs $keyList", "Request($productId)")
        if (keyList.isEmpty()) {
            return false
        }
        requestUpdateConfigs(context, keyList)
        return true
    }

    /**
     * @return Map<Long, Int>, key: module id, value: version
     */
    internal fun validateLocalModule(context: Context): Map<Long, Int> {
        print(
            "checkout local database and do merge when duplicated ... processName -> " +
                    "${matchConditions.processName}, params: $paramsMd5",
            "DataSource($productId)"
        )
        // Database names come from the app's private database directory, so this scan sees every
        // database, not only this product's.
        val databaseNameList = context.databaseList()
        if (databaseNameList.isNullOrEmpty()) {
            print("database is null or empty", "DataSource($productId)")
            return mutableMapOf()
        }

        val localModuleMap = mutableMapOf<Long, Int>()
        // Only names that belong to this product and process are considered; names that also match
        // paramsMd5 are merged, and the rest are set aside for later cleanup.
        databaseNameList.filter {
            matchProduct(it, productId, matchConditions.processName)
        }.forEach {
            if (matchModule(it, paramsMd5)) {
                val parseDBName = parseDBName(it)
                val module = parseDBName.first
                val version = parseDBName.second
                // When a module appears twice, only the higher version survives and the other file
                // is deleted.
                if (!localModuleMap.containsKey(module)) {
                    localModuleMap[module] = version
                } else {
                    if (localModuleMap[module]!! < version) { // delete old dataSource
                        // Rebuilds the older file's name by cutting the new version's digits off
                        // the end and appending the old version, e.g. a name ending "15" with
                        // stored version 9 becomes the same prefix ending "9"; this works only
                        // when the name ends with the version digits.
                        val deleteVersion =
                            it.substring(0, it.length - version.toString().length) + localModuleMap[module]
                        print("delete old data source: $deleteVersion", "DataSource($productId)")
                        context.deleteDatabase(deleteVersion)
                        localModuleMap[module] = version
                    } else {
                        // Here the stored version is at least as high, so the current file is
                        // deleted unless both versions are equal.
                        if (localModuleMap[module] != version) {
                            print("delete old data source: $it", "DataSource($productId)")
                            context.deleteDatabase(it)
                        }
                    }
                }

                // Each module is recorded once; its preference version is only raised, never
                // lowered, by this scan.
                if (!configList.contains(module)) {
                    configList.add(module)
                    val sp = controller.spConfig()
                    if (sp.getInt(module.toString(), 0) <= version) {
                        sp.edit().putInt(module.toString(), version).apply()
                    }
                }
            } else {
                otherConditionModule.add(it)
            }
        }

        print("clean old cloud config and rest is $configList", "DataSource($productId)")
        // Returns one entry per id in configList with its newest local version; the result is
        // empty when no database matched.
        return configList.map {
            it to localModuleMap[it]!!
        }.toMap()
    }

    private fun configVersion(configId: Long) =
        controller.spConfig().getInt(configId.toString(), 0)

    /**
     * Always returns paramsMd5; as a side effect, a module with no stored version (the -1 default)
     * and no running logic gets a check request with version 0.
     */
    internal fun databaseMd5(context: Context, module: Long): String {
        val sp = controller.spConfig()
        if (sp.getInt(module.toString(), -1) < 0 && !LogicDispatcher.getInstance().existRunningLogic(module.toString())) {
            doCheckUpdate(context, mutableListOf(CheckUpdateConfigItem(module, 0)))
        }
        return paramsMd5
    }

    /**
     * Builds the upload list on the io scheduler and then hands it to doCheckUpdate.
     */
    private fun requestUpdateConfigs(context: Context, keyList: List<Long>) {
        Observable.just { keyList }
            .observeOn(Scheduler.io())
            .map {
                val updateList = mutableListOf<CheckUpdateConfigItem>()
                // Every known module is reported with its stored version so the server can decide
                // whether it changed.
                configList.forEach { configId ->
                    updateList.add(
                        CheckUpdateConfigItem(configId, configVersion(configId))
                    )
                }

                // Requested ids that are not positive are dropped; unknown positive ids are sent
                // with version 0, meaning nothing is cached.
                it.filter { item ->
                    item > 0
                }.forEach { module ->
                    if (!configList.contains(module)) {
                        updateList.add(CheckUpdateConfigItem(module, 0))
                    }
                }
                updateList
            }
            .subscribe(
                {
                    doCheckUpdate(context, it)
                }
            )
    }

    /**
     * Sends one check-update request and applies its response; exceptions thrown while building or
     * subscribing are logged and swallowed.
     */
    private fun doCheckUpdate(context: Context, uploadConfigList: List<CheckUpdateConfigItem>) {
        try {
            // The filter and the addAll run under one lock so two callers cannot both claim the
            // same id between the check and the insert.
            val checkUpdateList = synchronized(isCheckingModuleList) {
                val list = uploadConfigList.filter {
                    !isCheckingModuleList.contains(it.id)
                }
                if (list.isEmpty()) {
                    // Returns from doCheckUpdate itself, since synchronized is inline; no request
                    // is made when every id is already being checked.
                    return
                }
                isCheckingModuleList.addAll(list.map { it.id })
                return@synchronized list
            }
            print("will $checkUpdateList", "DataSourceManager($productId)")
            // The in-flight ids are released as soon as the response arrives, before it is
            // processed.
            CheckUpdateRequest(
                controller.httpClient(),
                logger,
                updateUrl,
                productId,
                checkUpdateList,
                matchConditions
            )
                .requestUpdateConfig()
                .subscribeOn(Scheduler.io())
                .subscribe(
                    { response ->
                        isCheckingModuleList.removeAll(checkUpdateList.map {
                            it.id
                        })
                        // A 200 response with items is applied; any other code only logs and
                        // reports initialization; a 200 with an empty list only saves the product
                        // version.
                        if (response.error_code == 200 && !response.item_list.isNullOrEmpty()) {
                            // A missing or non-positive max version leaves all local data
                            // untouched and ends initialization at once.
                            if (response.product_max_version == null ||
                                (response.product_max_version?.toInt() ?: 0) <= 0
                            ) {
                                print(
                                    "unavailable checkUpdate Request, maxVersion is 0",
                                    "Request($productId)"
                                )
                                controller.onInitialized()
                            } else {
                                // run onLogicTaskFinished once the dispatcher becomes idle
                                LogicDispatcher.getInstance().setIdleCallback(onLogicTaskFinished)
                                // The product version is saved only when every download succeeded,
                                // so a later check will report the older version again.
                                if (loadAllUpdateSource(context, response.item_list)) {
                                    response.product_max_version?.toInt()?.let {
                                        productMaxVersion = it
                                        updateProductVersion(controller.spConfig())
                                    }
                                }
                                // Runs after the downloads so other-condition databases are
                                // deleted only for modules now present in configList.
                                clearOtherConditionsConfig(context)
                            }

                            if (controller.debuggable()) {
                                checkUpdateResultListener?.invoke(response.item_list)
                            }
                            // Cleared here so the idle callback, which may fire once the
                            // dispatcher is idle, is allowed to call onInitialized.
                            isInitializing = false
                        } else if (response.error_code != 200) {
                            print(
                                "request failed, errorCode is ${response.error_code}." +
                                    " please check network , request params or server response",
                                "Request($productId)"
                            )
                            controller.onInitialized()
                        } else {
                            print(
                                "config update list is empty, need not to pull new configs",
                                "Request($productId)"
                            )
                            if (response.error_code == 200) {
                                response.product_max_version?.toInt()?.let {
                                    productMaxVersion = it
                                    updateProductVersion(controller.spConfig())
                                }
                            }
                            controller.onInitialized()
                        }
                        isInitializing = false
                    }
                )
        } catch (exception: Exception) {
            print("checkUpdateRequest failed, reason is $exception", "Request($productId)")
        }
    }

    /**
     * Deletes set-aside databases whose module is now loaded for the current conditions and whose
     * file still exists.
     */
    private fun clearOtherConditionsConfig(context: Context) {
        val toRemove = mutableListOf<String>()
        otherConditionModule.forEach {
            val configId = parseDBName(it).first
            // A name is kept when its module is not in configList or its file is already gone.
            if (!configList.contains(configId) || !context.getDatabasePath(it).exists()) {
                return@forEach
            }
            toRemove.add(it)
        }
        // Deletion happens in a second pass because removing entries from otherConditionModule
        // while iterating it would fail.
        toRemove.forEach {
            print("delete other conditions data source: $it", "DataSource($productId)")
            context.deleteDatabase(it)
            otherConditionModule.remove(it)
        }
    }

    /**
     * Applies each server item in order: a positive version downloads and unpacks, a negative one
     * deletes, and a null or zero version stops the loop, so later items are not processed;
     * returns false if any download failed.
     */
    private fun loadAllUpdateSource(context: Context, list: List<UpdateConfigItem>): Boolean {
        var isSuccess = true
        for (item in list) {
            when {
                item.version == null -> break
                item.version == 0 -> break
                item.version!! > 0 -> { // update
                    val id = item.id!!
                    // A download is skipped when the module is known and its stored version is
                    // already at least the offered one.
                    if (configList.contains(id) && configVersion(id) >= item.version!!) {
                        print("local configItem has already cached $item", "Load($productId)")
                        continue
                    }
                    print("start download ConfigItem: $item", "Load($productId)")
                    // The id is marked loading before the download so callConfigItemLoaded can
                    // tell when all pending loads have finished.
                    synchronized(lock) {
                        loadingList.add(id)
                    }
                    try {
                        // Downloads the item with the debug signature key from TestEnv when
                        // debuggable, otherwise with the fixed key given here, and returns the
                        // saved file path.
                        val saveFilePath = NetSourceDownCloudTask(
                            context,
                            controller.httpClient(),
                            item,
                            if (controller.debuggable()) {
                                TestEnv.cloudConfigSignatureKey()
                            } else {
                                "3059301306072a8648ce3d020106082a8648ce3d0301070342000458cb8f2f16eb356643b9bc7b7251091dc62d40bebe6daedc0572f93faaeeaa30d0972756dae4e181a450e195e3c41aecdafdcb9bfef9739427edeb5eec8d39da"
                            }
                        ).execute()

                        // Only a path that passes isDBValid is unpacked into the database
                        // directory under a name carrying paramsMd5; otherwise the failure is
                        // reported.
                        if (saveFilePath.isDBValid()) {
                            print("unzip ConfigItem and copy to database dir: $saveFilePath", "Down($productId)")
                            // unzip to database dir
                            val targetFilePath = DatabaseHandleCloudTask(
                                context,
                                saveFilePath,
                                paramsMd5
                            ).execute()
                            callback.onResult(Result(targetFilePath))
                        } else {
                            callback.onFailure(
                                RuntimeException(
                                    "exception throw when download target configItem.. $item"
                                )
                            )
                            isSuccess = false
                        }
                    } catch (throwable: Throwable) {
                        callback.onFailure(
                            RuntimeException(
                                "exception throw when download " +
                                        "target configItem.." +
                                        "$item, message-> $throwable"
                            )
                        )
                        isSuccess = false
                    }
                    // The id is added whether the download succeeded or failed.
                    configList.add(id)
                }
                // Deletion needs the stored version to rebuild the file name, so the preference
                // entry is removed only after the database is deleted.
                item.version!! < 0 -> { // delete
                    val configId = item.id!!
                    if (configList.contains(configId)) {
                        val configName = databaseName(
                            configId,
                            configVersion(configId),
                            paramsMd5
                        )
                        context.deleteDatabase(configName)
                        controller.spConfig().edit().remove(configId.toString()).apply()
                        configList.remove(configId)
                        print("start delete local ConfigItem: $configName", "Clean($productId)")
                    } else {
                        print("unavailable module was found $configId", "Clean($productId)")
                    }
                }
            }
        }
        return isSuccess
    }

    /**
     * Clears the in-memory lists only; databases, preferences and otherConditionModule are left as
     * they are.
     */
    internal fun destroy() {
        configList.clear()
        loadingList.clear()
        isCheckingModuleList.clear()
    }

    /**
     * Called for each unpacked database; it notifies the controller first and then updates the
     * loading state under lock.
     */
    private fun callConfigItemLoaded(configId: Long, version: Int, path: String) {
        controller.onConfigItemLoaded(configId, version, path)
        synchronized(lock) {
            print(
                "config list is $loadingList, and productVersion is $productMaxVersion",
                "CloudController($productId)"
            )
            if (loadingList.contains(configId)) {
                loadingList.remove(configId)
            }
            // Initialization is reported when nothing is left loading and the saved product
            // version is still below productMaxVersion, which holds before updateProductVersion
            // runs after the loads.
            if (loadingList.isEmpty() && productVersion() < productMaxVersion) {
                controller.onInitialized()
            }
        }
    }

    /**
     * Shared by every download; onResult stores the version parsed from the unpacked file's name
     * and forwards it.
     */
    private val callback: Callback<String> by lazy {
        object : Callback<String> {
            override fun onFailure(t: Throwable) {
                print("on database unzip failure: $t", "Failed($productId)")
            }

            override fun onResult(result: Result<String>) {
                // Files whose names do not match the current paramsMd5 are only logged, not
                // recorded.
                if (matchModule(result.data, paramsMd5)) {
                    val parseDBName = parseDBName(result.data)
                    val configId = parseDBName.first
                    val configVersion = parseDBName.second
                    controller.spConfig().edit().putInt(configId.toString(), configVersion).apply()
                    callConfigItemLoaded(configId, configVersion, result.data)
                }
                print("succ load database target file is : ${result.data}")
            }
        }
    }

    /**
     * Every message goes to the controller's logger at debug level, tagged with the product id by
     * default.
     */
    private fun print(
        obj: Any?,
        tag: String = "DataSourceManager($productId)"
    ) = logger.d(tag, "$obj")
}
