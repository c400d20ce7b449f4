package okhttp3.internal.http3

/** Base class of QUIC errors. */
internal open class QuicException : RuntimeException {
  constructor(msg: String) : super(msg)

  /**
   * The message defaults to the cause's toString(), as Throwable's constructor does.
   */
  constructor(cause: Throwable) : super(cause)
}
