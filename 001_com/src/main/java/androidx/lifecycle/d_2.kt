package androidx.lifecycle

/**
 * Adds nothing to MutableLiveData except the compile-time constant m, which is 0.
 */
class d_2<T> : MutableLiveData<T>() {
  companion object {
    const val m = 0
  }
}
