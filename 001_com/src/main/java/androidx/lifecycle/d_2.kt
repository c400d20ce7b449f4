package androidx.lifecycle

/**
 * Adds nothing to a0_2 except the compile-time constant m, which is 0.
 */
class d_2<T> : a0_2<T>() {
  companion object {
    const val m = 0
  }
}
