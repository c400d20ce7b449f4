/*
 * Returns the exact byte array given at construction, the same instance each call.
 */
package com.oplus.nearx.net

private class DefaultHttpClientSendRequest3(private val byteArray: ByteArray) :
  Function0<ByteArray> {
  override operator fun invoke(): ByteArray {
    return byteArray
  }
}
