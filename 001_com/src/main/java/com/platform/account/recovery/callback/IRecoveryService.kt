/*
 * A recovery backend whose bind and unbind hooks are no-ops by default and whose restore returns
 * an integer status.
 */
package com.platform.account.recovery.callback

interface IRecoveryService {
    fun bindService() {}
    fun unbindService() {}

    /**
     * 执行restore
     */
    fun restore(): Int
}
