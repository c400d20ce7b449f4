/*
 * Reports the connection's content length widened to Long, where -1 means the length is unknown.
 */
package com.oplus.nearx.net

import java.net.HttpURLConnection

private class DefaultHttpClientSendRequest11(private val connection: HttpURLConnection) :
  Function0<Long> {
  override operator fun invoke(): Long {
    return connection.contentLength.toLong()
  }
}
