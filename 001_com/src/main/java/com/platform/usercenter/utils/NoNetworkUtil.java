package com.platform.usercenter.utils;

/**
 * The utils package's name of util.UcNoNetworkUtil: same calls.
 */
public class NoNetworkUtil extends com.platform.usercenter.util.UcNoNetworkUtil {
}
