/*
 * Hands out the tracking library's database access objects. The config store is one object per
 * process, and module stores are cached per module id. In the main process it returns direct
 * database objects; in other processes it returns proxy objects. Module and config lookups go
 * through isUserUnlocked() and fall back to shared empty implementations while locked.
 */
package com.heytap.nearx.track.internal.storage

import com.heytap.nearx.track.internal.extension.isUserUnlocked
import com.heytap.nearx.track.internal.storage.db.EmptyTrackConfigDbIo
import com.heytap.nearx.track.internal.storage.db.EmptyTrackDataDbIO
import com.heytap.nearx.track.internal.storage.db.TrackConfigDbIo
import com.heytap.nearx.track.internal.storage.db.TrackConfigDbProcessIoProxy
import com.heytap.nearx.track.internal.storage.db.TrackDataDbIO
import com.heytap.nearx.track.internal.storage.db.TrackDataDbProcessIOProxy
import com.heytap.nearx.track.internal.storage.db.dao.ITrackConfigDbIo
import com.heytap.nearx.track.internal.storage.db.dao.ITrackDataDbIO
import com.heytap.nearx.track.internal.utils.ProcessUtil
import java.util.concurrent.ConcurrentHashMap

class TrackDbManager private constructor() {

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TrackDbManager() }
    }

    //主进程数据库

    private val trackConfigMainDb by lazy {
        TrackConfigDbIo()
    }

    private val trackConfigProcessDb by lazy { TrackConfigDbProcessIoProxy() }

    /**
     * Process check runs once, on first access; the chosen object is then fixed for the
     * singleton's life.
     */
    private val trackConfigDb: ITrackConfigDbIo by lazy {
        if (ProcessUtil.isMainProcess()) trackConfigMainDb else trackConfigProcessDb
    }


    // 主进程 trackDB详情
    private val tapDatabaseMainMap = ConcurrentHashMap<Long, TrackDataDbIO>(2)

    //<moduleId,dao>
    private val moduleTrackDbIOMap = ConcurrentHashMap<Long, ITrackDataDbIO>()

    /**
     * Synchronized and re-checked, so concurrent first calls store one object. For example,
     * moduleId 3 in the main process gets TrackDataDbIO(3), and later calls reuse it.
     */
    @Synchronized
    //构建track 数据库层
    private fun generateTrackDbIOTrack(moduleId: Long): ITrackDataDbIO {
        if (null == moduleTrackDbIOMap[moduleId]) {
            moduleTrackDbIOMap.putIfAbsent(
                moduleId, if (ProcessUtil.isMainProcess()) {
                    getModuleTrackDbMainIO(moduleId)
                } else {
                    TrackDataDbProcessIOProxy(moduleId)
                }
            )
        }
        return moduleTrackDbIOMap[moduleId]!!
    }
    //获取对应modul的数据层依赖类
    internal fun getModuleTrackDbIO(moduleId: Long): ITrackDataDbIO {
        // While locked, the shared empty object is returned and nothing is cached, so the first
        // call after unlock builds the real one.
        return if (isUserUnlocked()) {
            moduleTrackDbIOMap[moduleId] ?: generateTrackDbIOTrack(moduleId)
        } else {
            EmptyTrackDataDbIO.instance
        }
    }

    fun getModuleTrackDbMainIO(moduleId: Long): TrackDataDbIO {
        var trackDbMainIO = tapDatabaseMainMap[moduleId]
        if (null == trackDbMainIO) {
            trackDbMainIO = TrackDataDbIO(moduleId)
            tapDatabaseMainMap[moduleId] = trackDbMainIO
        }
        return trackDbMainIO
    }

    internal fun getTrackConfigDbIo(): ITrackConfigDbIo {
        return if (isUserUnlocked()) trackConfigDb
        else EmptyTrackConfigDbIo.instance
    }

    /**
     * Returns the main-process config store regardless of current process or lock state.
     */
    internal fun getTrackConfigDbMainIo(): TrackConfigDbIo {
        return trackConfigMainDb
    }

}
