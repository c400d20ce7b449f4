/*
 * Checks each OkHttp response for token-failure codes and reacts by rewriting the body or posting
 * events. intercept skips requests that shouldIgnore flags or that carry a true token_ignore
 * header. For other requests it proceeds, then reads a cloned copy of the buffered body. A body
 * wrapped in braces is parsed into CoreResponse, and interceptApiResponse uses isTokenInvalidate
 * to test both code and error.code. A hit blanks the messages and posts token_expired; otherwise
 * convert_token may be posted once, guarded by a process-wide flag.
 */
package com.platform.usercenter.account.interceptor

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import app.account.intercept.BaseInterceptor
import com.platform.usercenter.account.base.CoreTechnologyTrace
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.provider.AccountTrace
import com.platform.usercenter.provider.LiveEventBus
import com.platform.usercenter.account.provider.IAccountCoreProvider
import com.platform.usercenter.tools.log.UCLogUtil
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("unused")
class TokenVerificationInterceptor : BaseInterceptor() {

    companion object {
        /**
         * Looked up by route path on first access only, then shared by every instance of the
         * interceptor.
         */
        private val storageProvider: IAccountCoreProvider by lazy {
            ARouter.getInstance()
                .build("/account_core/account_base_main")
                .navigation() as IAccountCoreProvider
        }

        /**
         * The first compareAndSet to win sets this flag, so convert_token is posted at most once
         * per process; nothing here resets it.
         */
        private val hasConvertRequest = AtomicBoolean(false)
    }

    private val UTF8 = StandardCharsets.UTF_8

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (shouldIgnore(request)) {
            UCLogUtil.i(TAG, "no need intercept")
            return chain.proceed(request)
        }

        // The value must parse as true, since "false" or any other text falls through to normal
        // inspection; the header is removed before proceeding.
        val tokenIgnore = request.header(KEY_TOKEN_IGNORE_HEADER)
        if (null != tokenIgnore && tokenIgnore.toBoolean()) {
            return chain.proceed(request.newBuilder().removeHeader(KEY_TOKEN_IGNORE_HEADER).build())
        }
        val response = chain.proceed(request)

        val responseBody = checkNotNull(response.body)
        // 解决多次读写问题
        responseBody.source().apply {
            // 不加这一句，读取不生效，也没有异常返回
            request(Long.MAX_VALUE)
        }.buffer.clone().apply {
            // Reading from the clone leaves the original buffer unconsumed, so whoever reads the
            // response later still gets the full body.
            val bodyJson = readString(UTF8)
            try {
                val gson = Gson()
                // This is only a shape check: a body such as an array "[...]" or plain text is
                // treated as a JsonSyntaxException and traced as a protocol failure.
                if (!(bodyJson.startsWith(PREFIX) && bodyJson.endsWith(SUFFIX))) {
                    throw JsonSyntaxException("data is not json")
                }

                val coreResponse = gson.fromJson(bodyJson, CoreResponse::class.java)
                // false is the fallback, so the result is true only when code or error.code
                // matches.
                if (interceptApiResponse(coreResponse, false)) {
                    // Messages are blanked before re-serializing, so callers get the failure code
                    // without the server's text.
                    coreResponse.message = ""
                    coreResponse.error?.message = ""
                    // reSponse 重新赋值
                    return response.newBuilder().body(
                        gson.toJson(coreResponse).toResponseBody(MEDIA_TYPE)
                    ).build()
                        .apply {
                            // The event is posted after the replacement response is built and
                            // before it is returned.
                            LiveEventBus.get().with(TOKEN_EXPIRED)!!.postValue(true)
                            UCLogUtil.e(TAG, "uc expired")
                        }
                } else {
                    if (storageProvider.needConvertToken()) {
                        if (hasConvertRequest.compareAndSet(false, true)) {
                            // 满足转换token的条件
                            UCLogUtil.i(TAG, "needTokenConvert")
                            LiveEventBus.get().with("convert_token", Boolean::class.java)!!
                                .postValue(true)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception is logged and swallowed, and the original response is then
                // returned unchanged.
                val url = request.url.toString()
                if (e is JsonSyntaxException) {
                    AccountTrace.upload(
                        CoreTechnologyTrace.protocolFail(
                            url,
                            TAG
                        )
                    )
                }
                UCLogUtil.e(
                    TAG, "error is " + e.message
                            + " url = " + url
                )
            }
        }
        return response
    }

    /**
     * 判断 code 或 error.code 是否存在token相关的失效
     *
     * @param coreResponse  bean
     * @param isImportant   未命中时的默认返回值
     * @return 是否存在token相关的失效
     */
    private fun interceptApiResponse(coreResponse: CoreResponse<*>?, isImportant: Boolean): Boolean {
        // Example: code 0 with error.code 3041 still returns true, because either check alone sets
        // the flag.
        var isImportant = isImportant
        if (coreResponse != null) {
            if (isTokenInvalidate(coreResponse.code)) {
                //各种格式的错误拦截
                isImportant = true
            }
            if (coreResponse.error != null) {
                if (isTokenInvalidate(coreResponse.error.code)) {
                    isImportant = true
                }
            }
        }
        return isImportant
    }

    /**
     * 判断 code 是否属于 token 失效状态
     *
     * @param code 失效的具体code
     * @return 是否失效
     */
    private fun isTokenInvalidate(code: Int): Boolean {
        return (SSO_USERID_NOT_EXISTS == code
                || SSO_TOKEN_NOT_EXIST == code
                || SSO_TOKEN_EXPIRED == code
                || RESULT_ERROR_USER_TOKEN_EXPIRED == code
                || ACCOUNT_TOKEN_INVALID == code
                || ACCOUNT_TOKEN_EXPIRED == code
                || 4040 == code // Token 失效
                )
    }
}

private const val KEY_TOKEN_IGNORE_HEADER = "token_ignore"//设置该header,则不处理token

private const val SSO_USERID_NOT_EXISTS = 3031
private const val SSO_TOKEN_NOT_EXIST = 3040
private const val SSO_TOKEN_EXPIRED = 3041
private const val RESULT_ERROR_USER_TOKEN_EXPIRED = 12423
private const val ACCOUNT_TOKEN_EXPIRED = 4041
private const val ACCOUNT_TOKEN_INVALID = 4043
private const val TOKEN_EXPIRED = "token_expired"//token失效事件


/**
 * toMediaTypeOrNull gives null only for an unparseable string; rewritten bodies carry this type.
 */
private val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaTypeOrNull()
private const val TAG = "TokenVerificationInterceptor"

private const val PREFIX = "{"
private const val SUFFIX = "}"
