/*
 * Bridges Logger2 callbacks into LogConfig, one method per level, each forwarding tag, message,
 * throwable and arguments only while AcLogger reports logging enabled.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.oplus.nearx.track.internal.common.content.AcLogger
import com.oplus.nearx.track.internal.utils.LogConfig
import logging.Logger2

/**
 * Forwards cloud config log output to [LogConfig] while logging is enabled.
 * The argument array is passed on as a single element, not spread.
 */
class CloudConfigLogHook : Logger2.Callback {
  /**
   * The enabled flag is read on every call, so toggling AcLogger affects the next message, and
   * true is returned whether or not anything was forwarded.
   */
  override fun info(tag: String, msg: String?, t: Throwable?, vararg args: Any?): Boolean {
    if (AcLogger.isEnabled) LogConfig.info(tag, msg, t, args)
    return true
  }

  override fun warn(tag: String, msg: String?, t: Throwable?, vararg args: Any?): Boolean {
    if (AcLogger.isEnabled) LogConfig.warn(tag, msg, t, args)
    return true
  }

  /**
   * Errors are dropped as well while logging is disabled, like every other level here.
   */
  override fun error(tag: String, msg: String?, t: Throwable?, vararg args: Any?): Boolean {
    if (AcLogger.isEnabled) LogConfig.error(tag, msg, t, args)
    return true
  }

  override fun verbose(tag: String, msg: String?, t: Throwable?, vararg args: Any?): Boolean {
    if (AcLogger.isEnabled) LogConfig.verbose(tag, msg, t, args)
    return true
  }

  override fun debug(tag: String, msg: String?, t: Throwable?, vararg args: Any?): Boolean {
    if (AcLogger.isEnabled) LogConfig.debug(tag, msg, t, args)
    return true
  }
}
