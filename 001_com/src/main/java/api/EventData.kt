package api

/**
 * The data an HTTP event carries: the tags of its call, read by type.
 */
interface EventData {
    fun <T : Any?> getTag(type: Class<out T>): T?
}
