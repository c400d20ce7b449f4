package com.heytap.common.util

object CallbackHolder {
    /**
     * Null until assigned; Callback declares no members.
     */
    var callback: Callback? = null

    interface Callback
}
