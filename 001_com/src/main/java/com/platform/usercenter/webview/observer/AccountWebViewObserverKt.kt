/*
 * Shares one log tag, the observer's simple class name, across the module.
 */
@file:JvmName("AccountWebViewObserverKt")

package com.platform.usercenter.webview.observer

internal val TAG = AccountWebViewObserver::class.java.simpleName
