/*
 * Route path strings for the auth and marketing destinations in the /diff_oversea_op group.
 */
package com.platform.usercenter.api

object DiffOpRouter {

    const val OP_AUTH = "/diff_oversea_op/auth"
    const val OP_MARKETING_INFO = "/diff_oversea_op/marketing"
}
