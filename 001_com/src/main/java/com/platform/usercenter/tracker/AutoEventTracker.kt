package com.platform.usercenter.tracker

import android.util.Log

class AutoEventTracker private constructor() {

    companion object {
        private const val TAG = "AutoEventTracker"
        private val INSTANCE = AutoEventTracker()

        @JvmStatic
        fun getInstance(): AutoEventTracker = INSTANCE
    }

    fun insertLog(biz: String, feature: String, clazz: String, value: String, isSensitive: Boolean) {
        if (!isSensitive) {
            Log.d(TAG, "$biz/$feature/$clazz: $value")
        }
    }
}
