/*
 * Cloud-config record holding a URL and its mutable gslbValue, read by GslbLogic.
 */
package com.heytap.okhttp.extension.gslbconfig

import androidx.annotation.Keep
import cloudconfig.annotation.ConfigField

@Keep
data class GslbEntity(
        @ConfigField(1) val url: String = "",
        @ConfigField(2) var gslbValue: String = ""
)
