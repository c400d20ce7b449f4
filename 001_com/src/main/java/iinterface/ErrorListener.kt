package iinterface

/**
 * Told of the network libraries' errors; registered as a HeyCenter component.
 */
interface ErrorListener {
    fun onError(error: String, throwable: Throwable)
}
