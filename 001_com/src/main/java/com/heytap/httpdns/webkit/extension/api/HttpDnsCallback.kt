package com.heytap.httpdns.webkit.extension.api

/** Told once whether HTTP DNS started; [dns] resolves through it when it did. */
interface HttpDnsCallback {
    fun onResult(success: Boolean, dns: DnsFacade?, error: String?)
}
