/*
 * Forwards config-database reads and writes to a content provider and delivers their results back
 * to callers asynchronously. Each call registers its callback with callbackInvokeManager, puts the
 * returned id into ContentValues and calls contentResolver.update on a URI naming the module and
 * the method. Replies arrive as change notifications under the config provider URI. The observer
 * reads the callback id, the result type and the Base64 payload from the URI path and runs the
 * matching callback on queueTask. Module id results are also kept in moduleIdsCache, which later
 * inserts extend locally.
 */
package com.heytap.nearx.track.internal.storage.db

import android.content.ContentResolver
import android.content.ContentValues
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.util.Log
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.common.queuetask.QueueTask
import com.heytap.nearx.track.internal.common.queuetask.QueueTask.TaskRunnable
import com.heytap.nearx.track.internal.extension.printLogForAnalysis
import com.heytap.nearx.track.internal.storage.data.ModuleConfig
import com.heytap.nearx.track.internal.storage.data.ModuleIdData
import com.heytap.nearx.track.internal.storage.db.dao.ITrackConfigDbIo
import com.heytap.nearx.track.internal.utils.Base64Util
import com.heytap.nearx.track.internal.utils.DataTransformUtil
import com.heytap.nearx.track.internal.utils.ProcessUtil

internal class TrackConfigDbProcessIoProxy : ITrackConfigDbIo {

    /**
     * Both the decoding step and the callback invocation are posted here rather than run directly
     * inside onChange.
     */
    private val queueTask: QueueTask = QueueTask()
    private val callbackInvokeManager: CallbackInvokeManager by lazy {
        CallbackInvokeManager()
    }
    private val contentResolver: ContentResolver =
        GlobalConfigHelper.application.contentResolver
    private val contentObserver: ContentObserver

    /**
     * Stays null until the first Set reply arrives. After that, each such reply replaces it and
     * insertOrUpdateModuleIdData adds to it.
     */
    internal var moduleIdsCache: HashSet<Long>? = null

    init {
        // The Handler on the main looper makes onChange run on the main thread.
        contentObserver = object : ContentObserver(Handler(GlobalConfigHelper.application.mainLooper)) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                super.onChange(selfChange, uri)
                "TrackDataDbIO  onChange  isMainProcess :${ProcessUtil.isMainProcess()} and uri is $uri ".printLogForAnalysis("ProcessData")
                uri?.let {
                    // segments: [2] callback id, [3] result type, [4] base64-encoded result
                    val uriList = it.pathSegments
                    // This is the id that joinTaskMap or joinArgumentTaskMap returned when the
                    // request was sent. For example, a path of a/b/7/Set/<data> routes the reply
                    // to callback 7.
                    val callBackID = uriList[2].toInt()
                    queueTask.post(object : TaskRunnable() {
                        override fun run() {
                            val data = Base64Util.base64Decode(uriList[4])
                            // The type segment decides how the payload is parsed. A ModuleConfig
                            // payload equal to UNKNOWN yields a null callback argument.
                            val callback: Any? = when (uriList[3]) {
                                TrackProviderKey.MODULECONFIG -> {
                                    if (TrackProviderKey.UNKNOWN == data) {
                                        null
                                    } else {
                                        DataTransformUtil.json2ITrackMetaBean(data) as ModuleConfig
                                    }
                                }
                                TrackProviderKey.SET -> {
                                    DataTransformUtil.string2Set(data).apply {
                                        // Replaces the cache with the provider's full id set, so
                                        // later inserts can add to it.
                                        moduleIdsCache = this
                                    }
                                }
                                else -> {
                                    // Any other type is treated as a no-argument completion. The
                                    // plain task is invoked, and the runnable calls endTask and
                                    // returns before reaching the argument path.
                                    callbackInvokeManager.getTask(callBackID)?.invoke()
                                    endTask()
                                    return
                                }
                            }
                            val argumentTaskMap = callbackInvokeManager.getArgumentTaskMap(callBackID)
                            // The argument callback runs as a separate queued task rather than
                            // inline.
                            queueTask.post(object : TaskRunnable() {
                                override fun run() {
                                    argumentTaskMap?.invoke(callback)
                                    endTask()
                                }
                            })

                            // Every exit of this runnable calls endTask, both here and on the
                            // early return above.
                            endTask()
                        }
                    })
                }
            }
        }
        // Because notifyForDescendants is true, replies on any path below the provider root reach
        // this observer. Registration happens once per instance, in the constructor.
        contentResolver.registerContentObserver(Uri.parse(TrackProviderKey.ConfigProviderURI), true, contentObserver)
    }

    private fun invokeConfigProvider(moduleId: String, method: String, values: ContentValues) {
        val builder = StringBuilder(TrackProviderKey.ConfigProviderURI)
        builder.append("/").append(moduleId).append("/").append(method)
        try {
            contentResolver.update(Uri.parse(builder.toString()), values, null, null)
        } catch (e: Exception) {
            ("invokeConfigProvider " + builder + "  and  exception is " + Log.getStackTraceString(e)).printLogForAnalysis("ProcessData")
        }

    }

    override fun insertOrUpdateModuleConfig(config: ModuleConfig, callBack: (() -> Unit)?) {
        val contentValues = DataTransformUtil.transformModuleConfig(config).apply {
            // The callback id travels with the row data so the provider's reply can be routed
            // back. A null callBack is still passed to joinTaskMap.
            put(TrackProviderKey.CallBackID, callbackInvokeManager.joinTaskMap(callBack))
        }
        invokeConfigProvider(config.moduleId.toString(), "insertOrUpdateModuleConfig", contentValues)
    }

    override fun insertOrUpdateModuleIdData(idData: ModuleIdData, callBack: (() -> Unit)?) {
        // Updates the local cache before the provider write, and is skipped while the cache is
        // still null. For example, a cache of {1, 2} plus module 3 gives {1, 2, 3}.
        moduleIdsCache?.add(idData.moduleId)
        val contentValues = DataTransformUtil.transformModuleData(idData).apply {
            put(TrackProviderKey.CallBackID, callbackInvokeManager.joinTaskMap(callBack))
        }
        invokeConfigProvider(idData.moduleId.toString(), "insertOrUpdateModuleIdData", contentValues)
    }

    override fun queryModuleConfig(moduleId: Long, callBack: ((ModuleConfig?) -> Unit)?) {
        val contentValues = ContentValues().apply {
            put(TrackProviderKey.CallBackID, callbackInvokeManager.joinArgumentTaskMap(callBack))
        }
        invokeConfigProvider(moduleId.toString(), "queryModuleConfig", contentValues)
    }

    override fun queryModuleIds(callBack: (Set<Long>?) -> Unit) {
        val contentValues = ContentValues().apply {
            put(TrackProviderKey.CallBackID, callbackInvokeManager.joinArgumentTaskMap(callBack))
        }
        // This query has no module id, so the literal moduleId fills that path segment.
        invokeConfigProvider("moduleId", "queryModuleIds", contentValues)
    }

}
