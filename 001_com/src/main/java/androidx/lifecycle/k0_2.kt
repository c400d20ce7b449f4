/*
 * A ViewModel that holds SavedStateHandle instances by string key, in insertion order.
 */
package androidx.lifecycle

class k0_2 : ViewModel() {
    @JvmField
    val d: MutableMap<String, SavedStateHandle> = LinkedHashMap()
}
