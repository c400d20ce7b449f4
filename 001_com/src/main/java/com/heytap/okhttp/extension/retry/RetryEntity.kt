/*
 * Holds one retry rule from cloud config: a URL and a count, both kept as strings.
 */
package com.heytap.okhttp.extension.retry

import cloudconfig.annotation.ConfigField
import androidx.annotation.Keep

@Keep
data class RetryEntity(
    @ConfigField(index = 1)
    val retryUrl: String = "",
    @ConfigField(index = 2)
    val retryCount: String = "")
