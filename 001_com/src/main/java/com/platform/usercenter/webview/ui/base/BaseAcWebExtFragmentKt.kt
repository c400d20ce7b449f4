/*
 * Query key and script for the web fragment's back-key handling.
 */
@file:JvmName("BaseAcWebExtFragmentKt")

package com.platform.usercenter.webview.ui.base

const val KEY_INTERUPT_BACK_KEY = "interruptbackkey"//是否拦截系统返回键
const val KEY_JS_BACK_PRESS = "javascript:if(window.back){back()}"//返回键触发的js
