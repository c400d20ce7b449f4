/*
 * Checks each JSON response for token-expired codes; on a match it sends the local
 * token_expired_old broadcast and returns a copy with its messages blanked. Requests whose
 * token_ignore header is "true" skip the check and go out without that header. Parse failures are
 * logged and the original response is returned.
 */
package com.platform.account.support.net.interceptor

import account.nearlog.LogUtil2
import android.content.Intent
import app.component.AppContextHolder
import broadcast.LocalBroadcastHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.platform.account.api.ICoreProvider
import com.platform.account.support.net.bean.AcApiResponse
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import router.core.Router

/**
 * 统一判断token过期，过期时发出广播
 */
internal class TokenVerificationInterceptor : Interceptor {

    private val utf8Charset = StandardCharsets.UTF_8

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val mark = request.headers["token_ignore"]
        // toBoolean matches "true" ignoring case; any other value, such as "1", leaves the header
        // on the request and runs the full check.
        if (mark != null && mark.toBoolean()) {
            val builder = request.newBuilder()
            builder.removeHeader("token_ignore")
            return chain.proceed(builder.build())
        }
        val response = chain.proceed(request)
        // A null body throws IllegalStateException here, outside the try, so it propagates to the
        // caller.
        val body = response.body ?: error("Required value was null.")
        val source = body.source()
        // Buffers the whole body and reads from a clone, so the original body is still unread for
        // whoever consumes the returned response.
        source.request(Long.MAX_VALUE)
        val buffer = source.buffer().clone()
        val responseString = buffer.readString(utf8Charset)
        try {
            val gson = Gson()
            // Only text that starts with "{" and ends with "}" is parsed; anything else, including
            // an empty body, goes to the catch and the response passes through unchanged.
            if (!(responseString.startsWith("{") && responseString.endsWith("}"))) {
                throw JsonSyntaxException("data is not json")
            }
            val acApiResponse = gson.fromJson(responseString, AcApiResponse::class.java)
            // Either code can mark expiry: a top-level code of 200 with an error code of 3040
            // still counts.
            var restResult = isExpiredCode(acApiResponse.code)
            if (acApiResponse.error != null) {
                restResult = restResult || isExpiredCode(acApiResponse.error!!.code)
            }
            if (restResult) {
                // The rebuilt body keeps the codes but carries empty messages, and it replaces the
                // body in the returned response.
                acApiResponse.message = ""
                acApiResponse.error?.message = ""
                val requestBody = ResponseBody.create(
                    MediaTypeConstants.JSON_MEDIA_TYPE,
                    gson.toJson(acApiResponse)
                )
                LocalBroadcastHelper.getManager(AppContextHolder.Holder.INSTANCE.context)
                    .sendBroadcast(Intent("com.account.action.broadcast.token_expired_old"))
                LogUtil2.logWarningTagged(TAG, "uc expired")
                return response.newBuilder().body(requestBody).build()
            }

            //判断拿着账号密码没有登陆的情况
            if (storageProvider.hasPrimaryTokenButNoAccessToken() &&
                convertInProgress.compareAndSet(false, true)
            ) {
                // Reached only for non-expired responses; the flag is claimed only when conversion
                // is needed, and nothing here resets it, so this broadcast fires at most once.
                LogUtil2.logInfoTagged(TAG, "needTokenConvert")
                LocalBroadcastHelper.getManager(AppContextHolder.Holder.INSTANCE.context)
                    .sendBroadcast(Intent("com.account.action.broadcast.convert_token_old"))
            }
        } catch (e: Exception) {
            LogUtil2.logWarningTagged(
                TAG,
                "error is ${e.message} url = " + request.url
            )

        }
        return response
    }

    private fun isExpiredCode(code: Int): Boolean {
        return (3031 == code || 3040 == code || 3041 == code || 12423 == code
                || 4041 == code || 4043 == code || 4040 == code)
    }

    companion object {
        private const val TAG = "TokenVerificationInterceptor"
        private val storageProvider by lazy {
            Router.getInstance().buildPostcard("/acDataCenter/DataCenterProvider")
                .navigation() as ICoreProvider
        }
        private val convertInProgress = AtomicBoolean(false)
    }

}
