package com.platform.usercenter.account.ams.ipc

/** Gives the SDK config that is attached to every IPC result. */
interface IAcSdkConfigInjector {
    fun getSdkConfigJson(): String?
}
