/*
 * Holds the key strings shared by the page's arguments, the helper fragment's arguments and saved
 * state, and the fragment-result bundle.
 */
@file:JvmName("GetSupportCountryExecutorKt")

package com.platform.usercenter.sdk.verifysystembasic.webview.executor

internal const val CODE_CALLBACK_KEY = "code"

internal const val MESSAGE_CALLBACK_KEY = "message"

internal const val COUNTRY_CALLBACK_KEY = "COUNTRY_CALLBACK_KEY"

internal const val OPEN_COUNTRY_LIST_PAGE = "openCountryListPage"

internal const val GET_COUNTRY_BY_AREA = "getCountryByArea"

internal const val JS_AREA = "jsArea"

internal const val IS_LAUNCHER_PAGE_IN_MODAL = "isLauncherPageInModal"

internal const val IS_LAUNCH_KEY = "IS_LAUNCH_KEY"
