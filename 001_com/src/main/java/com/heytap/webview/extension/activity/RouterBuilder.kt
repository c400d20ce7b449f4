/*
 * Collects a URI, an optional fragment class, an optional activity class and an extra bundle, then
 * fills in defaults and starts the page. start first offers the RouterData to
 * WebListeners.activityHandler and builds an explicit Intent only when the handler does not take
 * it.
 */
package com.heytap.webview.extension.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.heytap.webview.extension.fragment.WebExtFragment
import webview.listener.WebListeners

class RouterBuilder {

    @JvmField
    var uri: Uri? = null

    @JvmField
    var fragmentClass: Class<out WebExtFragment>? = null

    @JvmField
    var activityClass: Class<out FragmentActivity>? = null

    @JvmField
    val extBundle = Bundle()


    /** Opens the page in the fragment registered for this style (see StyleRegister). */
    fun setStyle(styleName: String): RouterBuilder {
        // An unregistered name stores null here, so start falls back to the default style.
        this.fragmentClass = StyleRegister.getFragment(styleName)
        return this
    }

    fun setUri(uri: Uri): RouterBuilder {

        this.uri = uri;
        return this

    }

    fun start(context: Context): Boolean {

        val uri = this.uri ?: return false

        // Fragment order is the explicit class, then the style registered as "default", then
        // DefaultStyleFragment. Activity order is the explicit class, then the fragment's
        // ActivityTarget activity if it extends FragmentActivity, then WebExtActivity.
        val resolveFragment = fragmentClass ?: StyleRegister.getFragment("default")
        ?: DefaultStyleFragment::class.java
        val resolveActivity = activityClass
            ?: resolveFragment.getAnnotation(ActivityTarget::class.java)?.activity?.java?.let {
                @Suppress("UNCHECKED_CAST")
                if (FragmentActivity::class.java.isAssignableFrom(it)) it as Class<out FragmentActivity> else null
            } ?: WebExtActivity::class.java

        val routerData =
            RouterData(uri, resolveFragment, resolveActivity, extBundle, 0)

        val dispatch = WebListeners.activityHandler.launch(context, routerData)
        // True is returned only when this method started the activity itself.
        if (!dispatch) {
            val intent = Intent(context, resolveActivity)
                .putExtra("\$webext_uri", this.uri)
                .putExtra("\$webext_fragment", resolveFragment)
                .putExtra("\$webext_ext_bundle", extBundle)
                .addFlags(0)
            context.startActivity(intent)
            return true
        }

        return false
    }


}
