/*
 * Stack of WebExtFragment pages; style fragments pop themselves through it.
 */
package com.heytap.webview.extension.activity

import com.heytap.webview.extension.fragment.WebExtFragment

interface FragmentNavigator {

    fun push(fragment: WebExtFragment)

    fun pop(fragment: WebExtFragment)

}
