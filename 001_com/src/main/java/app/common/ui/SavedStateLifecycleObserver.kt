/*
 * Restores saved state into a SavedStateStore's listeners when the owner starts, and removes every
 * registered provider when it is destroyed, so the store's map and the registry stay in step for
 * the owner's whole life.
 */
package app.common.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class SavedStateLifecycleObserver(@JvmField val registry: SavedStateStore) : LifecycleEventObserver {
   override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
      when {
         Lifecycle.Event.ON_START == event -> {
            registry.listeners.iterator().forEach {
               // Consuming removes the bundle from the registry, so a key restored here gets null
               // from any later consume.
               val string = registry.savedStateRegistry.consumeRestoredStateForKey(it.key)
               if (string != null) {
                  it.value?.restore(string)
               }
            }
         }
         Lifecycle.Event.ON_DESTROY == event -> {
            registry.listeners.keys.iterator().forEach {
               registry.savedStateRegistry.unregisterSavedStateProvider(it)
            }
            // The map is emptied only after each key's provider has been unregistered, because the
            // keys are read from this same map.
            registry.listeners.clear()
         }
      }
   }
}
