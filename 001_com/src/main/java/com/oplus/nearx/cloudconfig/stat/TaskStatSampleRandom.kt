/*
 * Supplies a fresh SecureRandom instance on every invocation, never reusing one.
 */
package com.oplus.nearx.cloudconfig.stat

import java.security.SecureRandom

private object TaskStatSampleRandom : Function0<SecureRandom> {
  override operator fun invoke(): SecureRandom {
    return SecureRandom()
  }

}
