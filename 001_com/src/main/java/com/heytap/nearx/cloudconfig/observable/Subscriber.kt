package com.heytap.nearx.cloudconfig.observable

/**
 * A Java-friendly receiver of an Observable's values or errors.
 */
fun interface Subscriber<T> {
    fun onNext(value: T)
}
