/*
 * Keeps four private fields and can be created only from inside the class, taking a Builder
 * instance.
 */
package com.platform.account.support.data

import androidx.annotation.Keep

@Keep
class BusinessTypeData private constructor(builder: Builder) {
    private var userTraceId: String? = null
    private var isHalfLogin: Boolean = false

    private var fromType: String? = null

    private var group: String? = null

    class Builder
}
