package androidx.lifecycle

/**
 * LinkedHashMap keeps the entries of d in insertion order.
 */
class k0_2 : p0_2() {
    @JvmField
    val d: MutableMap<String, j0_2> = LinkedHashMap()
}
