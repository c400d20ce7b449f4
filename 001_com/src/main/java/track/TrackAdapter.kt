/*
 * Collects string parameters through chainable addParam calls, which skip null values, for a
 * subclass's track to send; apiInitialized is one flag shared by all instances.
 */
package track

abstract class TrackAdapter {
    @JvmField
    val params = mutableMapOf<String, String>()

    fun addParam(key: String, value: String?): TrackAdapter {
        if (value != null) {
            params[key] = value
        }
        return this
    }

    abstract fun track(type: Int, uniqueId: String, authKey: String)

    companion object {
        @JvmField
        var apiInitialized = false
    }
}
