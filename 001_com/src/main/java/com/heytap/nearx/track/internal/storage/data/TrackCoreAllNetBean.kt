package com.heytap.nearx.track.internal.storage.data

import com.heytap.baselib.database.annotation.DbEntity

/**
 * Core events, uploaded on any network.
 */
@DbEntity(tableName = "track_core_all_net_data")
class TrackCoreAllNetBean : ITrackMetaBean()
