package okhttp3.internal.http3

import java.io.IOException

/** Base class of QUIC I/O errors. */
internal open class QuicIOException : IOException {
  constructor(msg: String) : super(msg)

  /**
   * A null cause is accepted here and leaves the message null.
   */
  constructor(cause: Throwable?) : super(cause)
}
