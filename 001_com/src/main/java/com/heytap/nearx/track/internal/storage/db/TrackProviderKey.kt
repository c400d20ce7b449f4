package com.heytap.nearx.track.internal.storage.db

import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper

object TrackProviderKey {

    /**
     * The proxy maps a ModuleConfig payload equal to this value to null.
     */
    internal const val UNKNOWN = "unknown"

    internal const val CallBackID = "callbackID"

    internal const val MODULECONFIG = "ModuleConfig"

    internal const val INT = "Int"

    internal const val TrackNum = "TrackNum"

    internal const val IsContainRealtime = "isContainRealtime"

    internal const val StartUpload = "startUpload"

    internal const val SET = "Set"

    private val ConfigProviderName: String by lazy {
        GlobalConfigHelper.application.packageName + ".Track.ConfigProvider"
    }

    private val DataProviderName: String by lazy {
        GlobalConfigHelper.application.packageName + ".Track.DataProvider"
    }

    val ConfigProviderURI: String by lazy {
        StringBuilder("content://").append(ConfigProviderName).toString()
    }

    val DataProviderURI: String by lazy {
        StringBuilder("content://").append(DataProviderName).toString()
    }
}
