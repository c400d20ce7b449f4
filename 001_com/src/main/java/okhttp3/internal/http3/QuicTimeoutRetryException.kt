package okhttp3.internal.http3

import okhttp3.internal.http2.ErrorCode

/** A QUIC stream or connection timed out; the call may be retried on another route. */
internal class QuicTimeoutRetryException(
  @JvmField val errorCode: ErrorCode,
  msg: String? = null
) : QuicIOException(msg ?: errorCode.name)
