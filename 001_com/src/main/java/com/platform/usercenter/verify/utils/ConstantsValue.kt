/*
 * Collects constants shared by the wallet real-name verification flow: the intent action that
 * opens the third-party screen, keys for storing the result (a separate one for debug builds),
 * string result codes where "0" is success and the 4001–4004 codes mark failures, and integer
 * request codes.
 */
package com.platform.usercenter.verify.utils

object ConstantsValue {

    /**
     * 启动【第三方实名】服务页面的Action
     */
    const val ACTIVITY_VERIFY_NAME = "com.veldatia.action.activity.START_WALLET_REAL_NAME"

    /**
     * 存取实名结果给第三方
     */
    const val WALLET_REAL_NAME_KEY = "walletRealNameKey"

    /**
     * 存取实名结果给第三方，debug版本不同处理
     */
    const val WALLET_REAL_NAME_KEY_DEBUG = "walletRealNameKey_debug"

    /**
     * 成功认证
     */
    const val WALLET_SUCCESS = "0"

    /**
     * 当前版本的钱包暂不支持
     */
    const val WALLET_NOT_SUPPORT = "4001"

    /**
     * 用户主动取消
     */
    const val WALLET_CANCEL = "4002"

    /**
     * 来源包名为空
     */
    const val FROM_PACKAGE_EMPTY = "4003"

    /**
     * 入参客户端sign为空
     */
    const val SERVER_SIGN_NULL = "4004"

    /**
     * 存储初次启动
     */
    const val INIT_TYPE = "INIT_TYPE"

    /**
     * 请求码
     */
    const val RESULT = 10

    /**
     * 初始请求码
     */
    const val INIT = 0

    const val AUTH_RESPONSE = "AuthResponse"
}
