/*
 * Builds result Bundles and delivers them to a ResultReceiver; the error and success helpers all
 * route through sendResult, which may add a stored SDK config string first, so every reply shares
 * that step.
 */
@file:JvmName("IpcResultKt")

package com.platform.usercenter.account.ams.ipc

import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import app.config.ConfigRepository

fun createResultBundle(str: String?): Bundle {
    return Bundle().apply { putString("KEY_RESULT", str) }
}


fun sendError(callback: ResultReceiver, code: Int, msg: String) {
    val bundle = Bundle()
    bundle.putString("Message", msg)
    sendResult(callback, code, bundle)
}

fun sendIntentError(callback: ResultReceiver, intent: Intent) {
    // Serializes the intent to a URI string so it can travel in the Bundle under KEY_INTENT.
    val intentUri = intent.toUri(Intent.URI_INTENT_SCHEME)
    val bundle = Bundle()
    bundle.putString("KEY_INTENT", intentUri)
    sendResult(callback, -32001, bundle)
}

fun sendSuccess(callback: ResultReceiver, bundle: Bundle) = sendResult(callback, ResponseEnum.SUCCESS.code, bundle)

// Attaches the stored SDK config to the result when a holder is set.
fun sendResult(receiver: ResultReceiver, code: Int, bundle: Bundle) {
    // Only whether the holder is null matters here; its value is never used.
    configHolder?.let {
        ConfigRepository.SingletonHolder.instance.readConfig("SdkConfig", "", String::class.java)?.let {
            // An empty config is skipped, leaving KEY_SDK_CONFIG absent.
            if (it.isNotEmpty()) {
                bundle.putString("KEY_SDK_CONFIG", it)
            }
        }
    }
    receiver.send(code, bundle)
}


var configHolder: AcAuthLoginCallback? = null
