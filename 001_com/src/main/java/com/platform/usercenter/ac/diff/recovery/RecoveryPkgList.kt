package com.platform.usercenter.ac.diff.recovery

/**
 * The packages that account recovery may restore when no "recoveryPkg" cloud config is set, as one
 * semicolon-separated string. No package is built in: the list comes from the cloud config.
 */
object RecoveryPkgList {

    @JvmStatic
    fun getDefaultPkgs(): String = ""
}
