/*
 * Generic holder for a result code, a message and a typed payload, all nullable.
 */
package com.platform.usercenter.webview.data

import com.platform.usercenter.basic.annotation.Keep

@Keep
data class WebViewResultData<DataType>(
    var code: Int? = null,
    var message: String? = null,
    var resultData: DataType? = null
)
