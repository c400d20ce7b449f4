package com.platform.usercenter.tracker.network

/**
 * Supplies the context that is passed upstream with every traced request.
 */
interface IReportContextProvider {

    fun getReportContext(): RequestContextBean
}
