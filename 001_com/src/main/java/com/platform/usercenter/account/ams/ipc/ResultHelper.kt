package com.platform.usercenter.account.ams.ipc

import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver

/** Sends the answers of IPC calls back to the calling app through its ResultReceiver. */
object ResultHelper {
    private var sdkConfigInjector: IAcSdkConfigInjector? = null

    @JvmStatic
    fun setSdkConfigInjector(injector: IAcSdkConfigInjector?) {
        sdkConfigInjector = injector
    }

    @JvmStatic
    fun getSuccessResult(str: String?): Bundle = Bundle().apply { putString("KEY_RESULT", str) }

    @JvmStatic
    fun sendSuccessResult(receiver: ResultReceiver, bundle: Bundle) =
        send(receiver, ResponseEnum.SUCCESS.code, bundle)

    @JvmStatic
    fun sendFailResult(receiver: ResultReceiver, code: Int, msg: String?) {
        val bundle = Bundle()
        bundle.putString("Message", msg)
        send(receiver, code, bundle)
    }

    /** The calling app is asked to start the intent itself (given as an intent-scheme URI). */
    @JvmStatic
    fun sendJumpAction(receiver: ResultReceiver, intent: Intent) {
        val bundle = Bundle()
        bundle.putString("KEY_INTENT", intent.toUri(Intent.URI_INTENT_SCHEME))
        send(receiver, -32001, bundle)
    }

    private fun send(receiver: ResultReceiver, code: Int, bundle: Bundle) {
        sdkConfigInjector?.getSdkConfigJson()?.let {
            if (it.isNotEmpty()) {
                bundle.putString("KEY_SDK_CONFIG", it)
            }
        }
        receiver.send(code, bundle)
    }
}
