/*
 * Finds the fragment currently on top. With an empty back stack it is the fragment tagged
 * "@webext_root_tag"; otherwise it is the fragment whose tag equals the last back-stack entry's
 * name.
 */
package com.heytap.webview.extension.activity

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.heytap.webview.extension.fragment.WebExtFragment

/**
 * 获取当前显示的Fragment
 */
class TopFragmentResolver(val activity: FragmentActivity) {

    val fragmentManager: FragmentManager = activity.supportFragmentManager

    fun getTopFragment(): WebExtFragment? {
        val fragmentSize = fragmentManager.backStackEntryCount
        if (fragmentSize <= 0) {
            return fragmentManager.findFragmentByTag("@webext_root_tag") as WebExtFragment?
        } else {
            val fragmentRecord = fragmentManager.getBackStackEntryAt(fragmentSize - 1)
            // An entry pushed without a name yields null, and a non-WebExtFragment under the tag
            // makes the cast throw.
            val tag = fragmentRecord?.name ?: return null
            return fragmentManager.findFragmentByTag(tag) as WebExtFragment?
        }
    }

}
