package com.platform.usercenter.newcommon.utils;

/**
 * The utils package's name of newcommon.crypto.DimenUtils: same calls.
 */
public class DimenUtils extends com.platform.usercenter.newcommon.crypto.DimenUtils {
}
