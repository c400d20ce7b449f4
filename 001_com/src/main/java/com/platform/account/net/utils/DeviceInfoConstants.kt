package com.platform.account.net.utils

/** The names the device look-ups of the network library read; the hidden ones are blank. */
object DeviceInfoConstants {
    const val DEVICE_INFO_CLASS = ""
    const val KEY_COUNTRY_V24 = ""
    const val KEY_COUNTRY = ""
}
