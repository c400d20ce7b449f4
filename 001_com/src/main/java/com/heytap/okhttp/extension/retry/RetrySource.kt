package com.heytap.okhttp.extension.retry

import com.heytap.nearx.cloudconfig.observable.Observable

/**
 * Cloud config service of the API retry settings ("RetryUrl"); RetryLogic subscribes to it.
 */
interface RetrySource {
    /**
     * Each emitted list replaces the retry entities held by RetryLogic.
     */
    fun observeEntities(): Observable<List<RetryEntity>>
}
