/*
 * Defines an internal two-argument function tied to a CloudConfigCtrl, taking a list of config
 * items and a no-argument state listener.
 */
package com.oplus.nearx.cloudconfig

import com.oplus.nearx.cloudconfig.bean.CloudConfigItem

internal class CloudInitAction(private val ctrl: CloudConfigCtrl) : Function2<List<CloudConfigItem>, () -> Unit, Unit> {
    override fun invoke(initList: List<CloudConfigItem>, stateListener: () -> Unit) {
        throw NullPointerException()
    }

}
