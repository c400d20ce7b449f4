package com.platform.usercenter.api

// 连接中状态
const val CONNECT_ING = -1

// 连接失败
const val CONNECT_FAIL = 0

// 连接成功
const val CONNECT_SUCCESS = 1

// fp.apk版本不匹配
const val NO_FP_APK = 2

// 祖母绿密码设置
const val IS_VERIFY_PD = 3

// 祖母绿密码未设置
const val IS_NO_VERIFY_PD = 4
