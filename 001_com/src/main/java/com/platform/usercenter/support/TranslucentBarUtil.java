package com.platform.usercenter.support;

/**
 * The support package's name of utils.TranslucentBarUtil: same calls.
 */
public class TranslucentBarUtil extends com.platform.usercenter.utils.TranslucentBarUtil {
}
