/*
 * Builds a read-only configuration from chained Builder setters, each of which stores a value and
 * returns the same Builder; create then copies every field into the config's properties. serverUrl
 * must be called before create, because the lateinit mServerUrl is read during construction and
 * throws if it was never set.
 */
package com.platform.usercenter.sdk.verifysystembasic.data

import android.content.Context

import com.platform.usercenter.basic.annotation.Keep

/**
 * @Description:配置信息
 */
@Keep
class VerifyClientConfig private constructor(builder: Builder) {
    val mCurBrand: String? = builder.mCurBrand
    val mContext: Context = builder.mContext
    val isDebug: Boolean = builder.mIsDebug
    val mOpenSdk = builder.mOpenSdk
    val serverUrl: String = builder.mServerUrl
    val staticUrl: String? = builder.mStaticUrl

    class Builder(context: Context) {
        /**
         * Keeps the application context rather than the one passed in, so an Activity given here
         * is not retained.
         */
        internal var mContext: Context = context.applicationContext
        var mIsDebug = false
        lateinit var mServerUrl: String
        var mOpenSdk = false
            /**
             * The private setter leaves isOpenSdk as the only way to change this from outside the
             * Builder.
             */
            private set
        var mStaticUrl: String? = null
        var mCurBrand: String? = null
        fun isDebug(isDebug: Boolean): Builder {
            mIsDebug = isDebug
            return this
        }

        fun isOpenSdk(isOpenSdk: Boolean): Builder {
            mOpenSdk = isOpenSdk
            return this
        }

        fun serverUrl(serverUrl: String): Builder {
            mServerUrl = serverUrl
            return this
        }

        fun staticUrl(staticUrl: String): Builder {
            mStaticUrl = staticUrl
            return this
        }

        fun brand(brand: String): Builder {
            mCurBrand = brand
            return this
        }

        fun create(): VerifyClientConfig {
            return VerifyClientConfig(this)
        }
    }
}
