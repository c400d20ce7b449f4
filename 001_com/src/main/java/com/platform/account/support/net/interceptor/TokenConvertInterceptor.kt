/*
 * Before each request proceeds, checks whether stored credentials hold a primary token but no
 * access token and, if so, sends the local convert_token_old broadcast; the request is passed on
 * unchanged either way. The static convertInProgress flag, shared by every instance, lets only one
 * caller run the check at a time. It is reset when no conversion is needed but stays set after a
 * broadcast, so later requests skip the check.
 */
package com.platform.account.support.net.interceptor

import account.nearlog.LogUtil2
import android.content.Intent
import app.component.AppContextHolder
import broadcast.LocalBroadcastHelper
import com.platform.account.api.ICoreProvider
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import router.core.Router

internal class TokenConvertInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        hasConvertRequest(request)
        return chain.proceed(request)
    }

    private fun hasConvertRequest(request: Request) {
        LogUtil2.logAsync(TAG, "hasConvertRequest")
        if (convertInProgress.compareAndSet(false, true)) {
            val hasPrimaryTokenButNoAccessToken =
                storageProvider.hasPrimaryTokenButNoAccessToken()
            if (hasPrimaryTokenButNoAccessToken) {
                LogUtil2.logAsync(TAG, "needTokenConvert")
                LocalBroadcastHelper.getManager(AppContextHolder.Holder.INSTANCE.context)
                    .sendBroadcast(Intent("com.account.action.broadcast.convert_token_old"))
            } else {
                convertInProgress.set(false)
            }
        }
    }

    companion object {
        private const val TAG = "TokenConvertInterceptor"
        /**
         * Looked up by route path on first use and shared by all instances.
         */
        private val storageProvider by lazy {
            Router.getInstance().buildPostcard("/acDataCenter/DataCenterProvider").navigation() as ICoreProvider
        }
        private val convertInProgress = AtomicBoolean(false)
    }
}
