package com.heytap.nearx.track.internal.storage.data

import com.heytap.baselib.database.annotation.DbEntity

/**
 * Non-core events; overdue rows already tried are cleared.
 */
@DbEntity(tableName = "track_not_core_data")
class TrackNotCoreBean : ITrackMetaBean()
