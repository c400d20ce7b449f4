/*
 * Keeps a key-to-listener map for one SavedStateRegistryOwner and registers one provider per key
 * with its registry. Restoring happens either at once in register or later, when the observer
 * attached in init sees ON_START.
 */
package app.common.ui

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

open class SavedStateStore(@JvmField val owner: SavedStateRegistryOwner) {
    @JvmField
    val listeners = HashMap<String, SavedStateListener>()

    @JvmField
    val savedStateRegistry: SavedStateRegistry = owner.savedStateRegistry

    init {
        owner.lifecycle.addObserver(SavedStateLifecycleObserver(this))
    }

    open fun register(key: String, listener: SavedStateListener) {
        listeners[key] = listener;
        // registerSavedStateProvider rejects a key that is already registered, so removing it
        // first lets the same key be registered again with a new listener.
        savedStateRegistry.unregisterSavedStateProvider(key)
        savedStateRegistry.registerSavedStateProvider(key, SavedStateSaver(this, key))

        // Once the owner is at least STARTED, the observer's ON_START pass has already run, so a
        // key registered this late is restored here instead.
        if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            val string = savedStateRegistry.consumeRestoredStateForKey(key)
            if (string != null) {
                listeners[key]?.restore(string)
            }
        }
    }

    interface SavedStateListener {
        fun save(bundle: Bundle)

        fun restore(bundle: Bundle)
    }
}
