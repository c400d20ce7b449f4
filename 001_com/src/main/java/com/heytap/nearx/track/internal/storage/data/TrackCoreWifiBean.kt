package com.heytap.nearx.track.internal.storage.data

import com.heytap.baselib.database.annotation.DbEntity

/**
 * Sub-core events, uploaded on Wi-Fi only.
 */
@DbEntity(tableName = "track_core_wifi_data")
class TrackCoreWifiBean : ITrackMetaBean()
