/*
 * Base for style fragments: it takes its FragmentNavigator host from the attaching context and
 * uses the "DefaultStyle.title" argument to decide whether page titles may overwrite the toolbar
 * title. It also offers helpers for the toolbar up icon and the status-bar icon mode. Subclasses
 * must set toolbar before calling updateNavigationIcon.
 */
package com.heytap.webview.extension.activity

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import com.garberex.appcompat.toolbar.COUIToolbar
import com.heytap.webview.extension.fragment.WebExtFragment
import drawable.DrawableHelper

/**
 * Base style fragment: toolbar title, navigation icon and status bar mode.
 * */
open class StyleFragment : WebExtFragment() {

    companion object {
        const val BASE_FLAG = 0
    }

    @JvmField
    var host: FragmentNavigator? = null

    @JvmField
    var toolbar: COUIToolbar? = null

    @JvmField
    var hasTitle = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The attaching activity must implement FragmentNavigator, or this cast throws.
        host = context as FragmentNavigator
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A blank argument counts as no title: "  " trims to empty, so hasTitle is false and
        // onReceivedTitle fills the toolbar.
        hasTitle = !arguments?.getString("DefaultStyle.title")?.trim().isNullOrEmpty()
    }

    override fun onReceivedTitle(title: String?) {
        if (!hasTitle && !title.isNullOrEmpty()) {
            toolbar?.title = title;
        }
    }

    fun updateNavigationIcon(show: Boolean) {
        if (show) {
            val toolbar = toolbar ?: return
            var drawable: Drawable? = null

            val context = activity
            if (context != null) {
                val attributes = context.obtainStyledAttributes(intArrayOf(android.R.attr.homeAsUpIndicator))
                val typedValue = attributes.peekValue(0)
                // A TYPE_ATTRIBUTE value is an unresolved theme reference, so it and ID_NULL both
                // leave drawable null and the icon is cleared.
                if (typedValue != null && typedValue.type != TypedValue.TYPE_ATTRIBUTE) {
                    val resourceId = typedValue.resourceId
                    if (resourceId != Resources.ID_NULL) {
                        drawable = DrawableHelper.getDrawable(context, resourceId)
                    }
                }
                // Returns the styled attributes to the system's pool once the value has been read.
                attributes.recycle()
            }
            toolbar.navigationIcon = drawable

        } else {
            toolbar?.navigationIcon = null
        }

    }


    fun setStatusBarModel(light: Boolean) {
        val activityRef = activity ?: return
        val window = activityRef.window ?: return
        if (light) {
            // OR sets the light-status-bar bit and AND with the inverted mask clears it, keeping
            // every other flag.
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv();
        }
    }

}
