/*
 * Runtime exception carrying an integer code alongside its message text.
 */
package com.oplus.nearx.cloudconfig.util

class ConfigCodeException (override val message: String, val code: Int) : RuntimeException(message) {
  val errorCode get() = code
  val errorMessage get() = message
}
