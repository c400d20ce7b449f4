package app.callback3

/**
 * Load outcome listener; the message passed to onError may be null.
 */
interface LoadCallback {
    /**
     * Data loaded completely
     */
    fun onFinished()

    /**
     * Data loading failed
     * @param msg Description message
     */
    fun onError(msg: String?)
}
