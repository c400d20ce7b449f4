package com.platform.usercenter.sdk.teenage.auth.utils

/**
 * 判断屏幕宽度的分界值，属于中大屏幕
 */
const val LARGE_SCREEN_SW_VALUE = 480
