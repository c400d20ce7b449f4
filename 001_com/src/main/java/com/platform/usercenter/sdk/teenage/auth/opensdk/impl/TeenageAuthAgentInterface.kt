/*
 * Defines the SDK contract: init prepares it with a context, and startTeenageVerifyForResult
 * launches verification for an app and scene, reporting to a handler.
 */
package com.platform.usercenter.sdk.teenage.auth.opensdk.impl

import android.content.Context
import android.os.Handler

interface TeenageAuthAgentInterface {
    fun init(context: Context)
    fun startTeenageVerifyForResult(activity: Context,
                                    app: String,
                                    scene: String,
                                    processToken: String = "",
                                    handler: Handler)
}
