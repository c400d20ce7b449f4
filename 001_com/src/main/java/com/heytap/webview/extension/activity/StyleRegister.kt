/*
 * Maps style names to fragment classes for RouterBuilder. Registering a name again replaces its
 * class, and an unregistered name yields null, so the router falls back to the default style.
 */
package com.heytap.webview.extension.activity

import androidx.annotation.Keep
import com.heytap.webview.extension.fragment.WebExtFragment

/**
 * Webview style register helper .
 *
 *
 * 样式注册, 样式没有注册, 会使用DefaultStyle样式
 */
@Keep
object StyleRegister {

    private val fragmentByStyle = mutableMapOf<String, Class<out WebExtFragment>>()


    @Keep
    @JvmStatic
    fun registerFragment(styleName: String, fragmentClass: Class<out WebExtFragment>) {
        fragmentByStyle[styleName] = fragmentClass
    }

    internal fun getFragment(styleName: String): Class<out WebExtFragment>? {
        return fragmentByStyle[styleName]
    }

}
