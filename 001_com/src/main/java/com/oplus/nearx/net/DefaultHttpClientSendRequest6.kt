/*
 * Function that always yields zero as a Long length value.
 */
package com.oplus.nearx.net

private object DefaultHttpClientSendRequest6 : Function0<Long> {
  override operator fun invoke(): Long {
    return 0L
  }
}
