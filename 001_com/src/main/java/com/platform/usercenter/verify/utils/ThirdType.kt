/*
 * Lists third-party verification sources; WALLET is its only constant.
 */
package com.platform.usercenter.verify.utils

enum class ThirdType {
    WALLET
}
