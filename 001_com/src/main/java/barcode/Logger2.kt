/*
 * A logging sink with five severity methods. Each takes a tag, a message and an optional
 * throwable, and returns a Boolean defined by the implementation.
 */
package barcode

interface Logger2 {
    fun i(tag: String?, message: String?, throwable: Throwable?): Boolean
    fun v(tag: String?, message: String?, throwable: Throwable?): Boolean
    fun d(tag: String?, message: String?, throwable: Throwable?): Boolean
    fun w(tag: String?, message: String?, throwable: Throwable?): Boolean
    fun e(tag: String?, message: String?, throwable: Throwable?): Boolean
}
