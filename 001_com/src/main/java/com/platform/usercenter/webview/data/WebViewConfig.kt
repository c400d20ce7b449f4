/*
 * Holds the settings for one web page launch as read-only values, built step by step through the
 * nested Build class, whose setters each return the same builder for chaining. create() passes the
 * builder to the private constructor, which copies its current values into fields, so later
 * builder changes do not reach configs already made.
 */
package com.platform.usercenter.webview.data

import com.platform.usercenter.basic.annotation.Keep

@Keep
class WebViewConfig private constructor(build: Build) {
    val url = build.url
    val isOpenSDK = build.isOpenSDK
    val currentBrand = build.currentBrand
    val isExp = build.isExp
    /**
     * Kept private and read through finish(), which the observer uses to decide whether to close
     * the calling activity after a result is posted.
     */
    private val finish = build.finish
    val isPanel = build.isPanel
    val sessionContextJson = build.sessionContextJson

    fun finish(): Boolean {
        return finish
    }

    @Keep
    class Build {
        internal var url: String? = null
        internal var isOpenSDK = false
        internal var currentBrand: String? = null
        internal var isExp = false
        internal var finish = false
        internal var isPanel = false
        internal var sessionContextJson: String? = null

        fun url(url: String): Build {
            this.url = url
            return this
        }

        fun isOpenSDK(isOpenSDK: Boolean): Build {
            this.isOpenSDK = isOpenSDK
            return this
        }

        fun currentBrand(currentBrand: String): Build {
            this.currentBrand = currentBrand
            return this
        }

        fun isExp(isExp: Boolean): Build {
            this.isExp = isExp
            return this
        }

        fun finish(finish: Boolean): Build {
            this.finish = finish
            return this
        }

        fun isPanel(isPanel: Boolean): Build {
            this.isPanel = isPanel
            return this
        }

        /**
         * Unlike the other setters, this accepts null, which clears any value set earlier.
         */
        fun sessionContext(sessionContextJson: String?): Build {
            this.sessionContextJson = sessionContextJson
            return this
        }

        fun create(): WebViewConfig {
            return WebViewConfig(this)
        }
    }
}
