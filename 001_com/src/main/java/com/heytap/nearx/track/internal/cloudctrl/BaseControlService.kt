package com.heytap.nearx.track.internal.cloudctrl

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import java.util.concurrent.ConcurrentHashMap

/**
 * A cloud-controlled setting of one module: its config product [productId] is read through a
 * cloud config controller, built on first use.
 */
abstract class BaseControlService(val productId: String, val moduleId: Long) : IControl {

    private val cloudConfigCtrl: CloudConfigCtrl by lazy {
        CloudConfigCtrl.Builder().productId(productId).build(GlobalConfigHelper.application)
    }

    override fun productVersion(): Pair<String, Int> =
        cloudConfigCtrl.productVersion().let { it.first to it.second }

    override fun checkUpdate(): Boolean = cloudConfigCtrl.checkUpdate(false)

    override fun notifyProductUpdated(productVersion: Int) {
        cloudConfigCtrl.notifyProductUpdated(productVersion)
    }

    override fun <T> createService(service: Class<T>): T? = cloudConfigCtrl.create(service)

    /** Registers the control under its product id, so update notices of the product reach it. */
    fun registerGateway(control: IControl) {
        gateway[productId] = control
    }

    companion object {
        /** The registered controls, by config product id. */
        val gateway = ConcurrentHashMap<String, IControl>()
    }
}
