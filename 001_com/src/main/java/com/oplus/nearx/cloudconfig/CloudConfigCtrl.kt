/*
 * Holds state shared by all CloudConfigCtrl instances: a concurrent map from any key to weakly
 * held controllers, which lets those controllers be garbage collected, and an atomic
 * initialization flag.
 */
package com.oplus.nearx.cloudconfig

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class CloudConfigCtrl {

    companion object {
        val ccMap by lazy {
            ConcurrentHashMap<Any, WeakReference<CloudConfigCtrl>>()
        }

        internal val cloudInitialized = AtomicBoolean(false)
    }
}
