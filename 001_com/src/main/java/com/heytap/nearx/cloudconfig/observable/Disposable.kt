package com.heytap.nearx.cloudconfig.observable

import java.util.concurrent.atomic.AtomicBoolean

/**
 * A subscription to an Observable: dispose ends it (the action runs once, later calls do nothing).
 */
class Disposable(private val onDispose: () -> Unit) {

    private val disposed = AtomicBoolean(false)

    val isDisposed: Boolean
        get() = disposed.get()

    fun dispose() {
        if (disposed.compareAndSet(false, true)) {
            onDispose()
        }
    }
}
