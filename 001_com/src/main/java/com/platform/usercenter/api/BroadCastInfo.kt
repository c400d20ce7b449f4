/*
 * Status pairs of numeric code and message text, with the code as the Pair's first value and the
 * message as its second. The 1000-range codes report success or a step in progress, and the
 * 2000-range codes report other outcomes such as failures, cancellation or an already installed
 * package.
 */
package com.platform.usercenter.api

object BroadCastInfo {

    @JvmStatic
    val SUCCESS_1000 = 1000 to "success"

    @JvmStatic
    val PKG_INSTALLING_1001 = 1001 to "pkg installing"

    @JvmStatic
    val OAPS_RECOVERY_1002 = 1002 to "oaps recovery"

    @JvmStatic
    val SHOW_DIALOG_1003 = 1003 to "show dialog"

    @JvmStatic
    val PKG_NOT_CONFIG_2001 = 2001 to "pkg not config"

    @JvmStatic
    val PKG_ALREADY_2002 = 2002 to "pkg already installed"

    @JvmStatic
    val DP_NOT_PKG_2003 = 2003 to "dp do not pkg"

    @JvmStatic
    val PKG_INSTALL_FAIL_2004 = 2004 to "pkg install fail"

    @JvmStatic
    val CANCEL_2005 = 2005 to "cancel"

    @JvmStatic
    val PKG_NOT_FOUND_2006 = 2006 to "pkg not found"

    @JvmStatic
    val BIND_SERVICE_FAIL_2007 = 2007 to "bind service fail"

    @JvmStatic
    val CONNECT_BROKEN_2008 = 2008 to "connect broken"

    @JvmStatic
    val QUERY_BKG_NULL_2009 = 2009 to "query pkg is null"
}
