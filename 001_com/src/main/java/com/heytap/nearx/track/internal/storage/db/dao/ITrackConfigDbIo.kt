package com.heytap.nearx.track.internal.storage.db.dao

import com.heytap.nearx.track.internal.storage.data.ModuleConfig
import com.heytap.nearx.track.internal.storage.data.ModuleIdData

/**
 * The store of the modules' upload settings and of the module ids seen; each call answers through
 * its callback.
 */
interface ITrackConfigDbIo {
    fun insertOrUpdateModuleConfig(config: ModuleConfig, callBack: (() -> Unit)?)

    fun insertOrUpdateModuleIdData(idData: ModuleIdData, callBack: (() -> Unit)?)

    fun queryModuleConfig(moduleId: Long, callBack: ((ModuleConfig?) -> Unit)?)

    fun queryModuleIds(callBack: (Set<Long>?) -> Unit)
}
