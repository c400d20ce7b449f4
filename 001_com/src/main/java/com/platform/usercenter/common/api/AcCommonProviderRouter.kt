/*
 * Route path constants for the common providers; each path joins the shared "/ac_common/" group
 * prefix with a name.
 */
package com.platform.usercenter.common.api

object AcCommonProviderRouter {
    private const val GROUP = "/ac_common/"
    const val UPGRADE = "${GROUP}Upgrade"
    const val LOG_UPLOAD = "${GROUP}Log_upload"
    const val FEED_BACK = "${GROUP}feed_back"
    const val CONFIG = "${GROUP}Config"
    const val CLOUD_CONFIG = "${GROUP}CloudConfig"
    const val PUSH = "${GROUP}push"
}
