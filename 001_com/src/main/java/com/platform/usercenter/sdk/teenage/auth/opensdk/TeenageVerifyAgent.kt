package com.platform.usercenter.sdk.teenage.auth.opensdk

import android.content.Context
import android.os.Handler

import com.platform.usercenter.sdk.teenage.auth.opensdk.impl.TeenageAuthImpl

/**
 * Entry point of the teenage verification: makes sure TeenageAuthImpl is initialised once, then
 * starts the verification.
 */
object TeenageVerifyAgent {

    private var hasInit = false

    @JvmStatic
    fun startTeenageVerifyForResult(activity: Context,
                                    app: String,
                                    scene: String,
                                    processToken: String,
                                    handler: Handler) {
        if (!hasInit) {
            TeenageAuthImpl.init(activity)
            hasInit = true
        }
        TeenageAuthImpl.startTeenageVerifyForResult(activity, app, scene, processToken, handler)
    }
}
