package com.platform.account.net.utils

/** The class and method that the ROM version code is read from by reflection; the hidden names are blank. */
object BuildInfo {
    const val reflectClassName = ""
    const val reflectMethodName = ""
}
