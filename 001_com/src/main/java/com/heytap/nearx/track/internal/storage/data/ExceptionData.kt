package com.heytap.nearx.track.internal.storage.data

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled
import com.heytap.nearx.visulization_assist.TrackField
import com.heytap.nearx.visulization_assist.TrackSerializable

/**
 * @Description 崩溃、ANR统计数据
 */
@DbEntity(tableName = "track_exception_data")
internal data class ExceptionData(
        var _id: Long = 0,
        @DbFiled
        @TrackField
        var eventTime: Long = 0,
        @DbFiled
        @TrackField
        var exception: String = "",
        @DbFiled
        @TrackField
        var count: Long = 1,
        @DbFiled
        @TrackField
        var moduleVersion: String = "",
        @DbFiled
        @TrackField
        var md5: String = "",
        @DbFiled
        @TrackField
        var kvProperties: String = ""
) : TrackSerializable
