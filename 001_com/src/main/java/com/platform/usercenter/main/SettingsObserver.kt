package com.platform.usercenter.main

import android.database.ContentObserver
import android.os.Handler

/**
 * Watches the account setting: a change marks the account status, so that the next closed screen
 * clears the other tasks (UCActivityLifeCycleCallback).
 */
class SettingsObserver(handler: Handler?) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        MainApplication.setAccountStatus(true)
    }
}
