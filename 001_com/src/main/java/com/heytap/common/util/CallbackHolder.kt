package com.heytap.common.util

object CallbackHolder {
    /**
     * Null until assigned: the app tells through it whether it is in the foreground.
     */
    var callback: Callback? = null

    interface Callback {
        fun isForeground(): Boolean
    }
}
