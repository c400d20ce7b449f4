/*
 * Enumerates the outcomes a biometric check can report: whether hardware and enrolment exist, how
 * an authentication attempt ended, and whether the enrolled biometric data has changed.
 */
package com.platform.account.verify.verifysystembasic.biometric

import androidx.annotation.Keep

@Keep
enum class BiometricResult {
    SUPPORT_BIOMETRIC,                                           // 有可调用的生物识别
    BIOMETRIC_ERROR_NONE_ENROLLED,                       // 有生物识别模块，但尚未enroll
    BIOMETRIC_ERROR_NO_SUPPORT,                        // 没有生物识别模块
    BIOMETRIC_AUTH_SUCCESS,                               // 生物识别校验成功
    BIOMETRIC_AUTH_FAIL,                                      // 生物识别校验失败
    BIOMETRIC_AUTH_CANCEL,                                         // 取消生物识别
    BIOMETRIC_INFO_CHANGE,                                      // 预埋数据改变
    BIOMETRIC_INFO_NO_CHANGE,                                // 预埋数据无改变
}
