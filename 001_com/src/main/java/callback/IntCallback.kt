package callback

/**
 * Receives each field tag that AccountUtils.readByteString reads from a message.
 */
fun interface IntCallback {
    fun invoke(tag: Int)
}
