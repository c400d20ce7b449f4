package com.heytap.nearx.track.internal.storage.data

import com.heytap.baselib.database.annotation.DbEntity

/**
 * Realtime events, uploaded at once.
 */
@DbEntity(tableName = "track_realtime_data")
class TrackRealTimeBean : ITrackMetaBean()
