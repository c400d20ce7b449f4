package app.common.ui

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry

/**
 * Saves the state of one key of a SavedStateStore: its listener writes into a fresh Bundle.
 */
class SavedStateSaver(@JvmField val store: SavedStateStore, @JvmField val key: String) : SavedStateRegistry.SavedStateProvider {
    override fun saveState(): Bundle {
        val bundle = Bundle()
        store.listeners[key]?.save(bundle)
        return bundle
    }
}
