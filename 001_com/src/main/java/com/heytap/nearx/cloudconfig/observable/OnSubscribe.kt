package com.heytap.nearx.cloudconfig.observable

/**
 * Run when a subscriber subscribes to an Observable; it may emit at once through the observable.
 */
fun interface OnSubscribe<T> {
    fun call(observable: Observable<T>)
}
