/*
 * Subscribes once to cloud config and keeps the latest list of retry entities it emits, which
 * callers read through retryEntities.
 */
package com.heytap.okhttp.extension.retry

import com.heytap.nearx.cloudconfig.CloudConfigCtrl

class RetryLogic {
    @Volatile
    private var subscribed = false
    /**
     * Stays null until the first emission, and each emission replaces the whole list.
     */
    var retryEntities: List<RetryEntity>? = null
        private set

    fun observeCloudConfig(cloudConfigCtrl: CloudConfigCtrl) {
        // A double-checked flag, so that a second call on this instance never subscribes again.
        if (!subscribed) {
            synchronized(this) {
                if (subscribed) {
                    return
                }
                subscribed = true
            }
            observeApiRetryConfig(cloudConfigCtrl)
        }
    }

    private fun observeApiRetryConfig(cloudConfigCtrl: CloudConfigCtrl) {
        cloudConfigCtrl
            .create(RetrySource::class.java)
            .observeEntities()
            .subscribe { originalList ->
                retryEntities = originalList
            }
    }
}
