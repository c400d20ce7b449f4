/*
 * Holds the constants for the teenage auth screen: its log tag, its dialog-fragment tag and its
 * URL query key.
 */
@file:JvmName("TeenageAuthActivityKt")

package com.platform.usercenter.sdk.teenage.auth.ui

private const val TAG = "TeenageAuthActivity"

/** 显示的Fragment Tag **/
const val DIALOG_FRAGMENT_TAG = "bottom_sheet"


private const val KEY_CHILD_ACCOUNT_URL = "child.account.url"
