/*
 * Defines an internal one-argument function taking an Int size, bound to a CloudConfigApi, a
 * CloudConfigCtrl, an Int type code and a module id.
 */
package com.oplus.nearx.cloudconfig

import com.oplus.nearx.cloudconfig.api.CloudConfigApi
import com.oplus.nearx.cloudconfig.bean.ConfigTrace

internal class NewEntityProviderAction(
    private val thisApply: CloudConfigApi,
    configTrace: ConfigTrace?,
    private val ctrl: CloudConfigCtrl,
    private val type: Int,
    private val moduleId: String
) : Function1<Int, Unit> {

    private var configTrace: ConfigTrace? = null

    override fun invoke(size: Int) {
        throw NullPointerException()
    }
}
