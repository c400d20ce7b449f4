/*
 * Describes a login option; the adapter displays logo and showName as resource ids.
 */
package com.platform.usercenter.ui.login

data class ComponentConfigVo(
    val logo: Int,
    val name: Int,
    val type: String,
    val showName: Int,
)
