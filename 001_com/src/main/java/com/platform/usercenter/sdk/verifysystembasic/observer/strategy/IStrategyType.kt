/*
 * A single strategy callback; its extra argument is nullable, so implementations must handle null.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer.strategy

/**
 *  功能描述：提权/补全信息的处理策略
 */
interface IStrategyType {
    fun doVerifySysWork(extra: String?)
}
