/*
 * Declares the internal TAG string this package uses for logging.
 */
package com.platform.usercenter.sdk.teenage.auth.webview

internal const val TAG="VerifySysBasicWebExtFragment"
