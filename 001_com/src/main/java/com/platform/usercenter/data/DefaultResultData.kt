/*
 * Carries a result code, message and data string as a LiveEvent, defaulting to 0 and null.
 */
package com.platform.usercenter.data

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.liveeventbus.core.LiveEvent

@Keep
class DefaultResultData : LiveEvent {
    var code: Int = 0
    var message: String? = null
    var resultData: String? = null
}
