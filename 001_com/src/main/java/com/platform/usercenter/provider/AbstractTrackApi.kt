/*
 * A base for statistics control that stores the CTA flag and exposes it through isCta. User id and
 * network request handling are left to subclasses.
 */
package com.platform.usercenter.provider

import com.torlevex.usercenter.api.provider.IPublicStatisticProvider

public abstract class AbstractTrackApi(cta: Boolean = false): IPublicStatisticProvider.StatisticControl {

    private var cta = cta

    /**
     * The field is updated before setCta runs, so a subclass that reads isCta inside setCta sees
     * the new value.
     */
    override fun cta(cta: Boolean) {
        this.cta = cta
        setCta(cta)
    }

    public val isCta: Boolean
        get() = cta

    internal abstract fun setCta(netRequestEnable: Boolean)
    abstract override fun enableNetRequest(enable: Boolean)
    abstract override fun clearUserId()
    abstract fun getUserId(): String
    abstract override fun setUserId(userId: String)
}
