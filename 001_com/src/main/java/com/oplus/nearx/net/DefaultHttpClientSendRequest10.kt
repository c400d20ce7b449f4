/*
 * Function returning a new, empty byte array each time it is invoked.
 */
package com.oplus.nearx.net

private object DefaultHttpClientSendRequest10 : Function0<ByteArray> {
  override operator fun invoke(): ByteArray {
    return byteArrayOf()
  }
}
