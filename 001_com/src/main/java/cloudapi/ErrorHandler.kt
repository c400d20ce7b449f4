package cloudapi

/**
 * Receives the cloud config's errors with their cause.
 */
interface ErrorHandler {
    fun logError(error: String, throwable: Throwable)
}
