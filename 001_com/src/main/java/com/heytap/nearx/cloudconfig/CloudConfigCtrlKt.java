/*
 * Classifies an Env as a debug environment: DEV and TEST return true, and every other value
 * returns false.
 */
package com.heytap.nearx.cloudconfig;

import kotlin.jvm.internal.Intrinsics;

public final class CloudConfigCtrlKt {
  public static final boolean isDebug(Env $this$isDebug) {
    Intrinsics.checkParameterIsNotNull($this$isDebug, "$this$isDebug");
    switch ($this$isDebug) {
      case DEV:
      case TEST:
        return true;
    }
    return false;
  }
}
