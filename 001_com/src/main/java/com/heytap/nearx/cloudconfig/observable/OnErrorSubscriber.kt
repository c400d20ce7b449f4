package com.heytap.nearx.cloudconfig.observable

/**
 * Something that forwards errors to the subscribers of an Observable.
 */
interface OnErrorSubscriber {
    fun onError(e: Throwable)
}
