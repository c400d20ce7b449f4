/*
 * Starts the activity named in RouterData with an explicit Intent. It passes the URI, fragment
 * class and extra bundle under literal "$webext_" keys and adds the router's flags. Reports true
 * whenever startActivity returns.
 */
package app.webview.handler

import android.content.Context
import android.content.Intent
import com.heytap.webview.extension.activity.RouterData

class ActivityRouter : ActivityLauncher {
    override fun launch(context: Context, router: RouterData): Boolean {
        val intent = Intent(context, router.activityClass).apply {
            putExtra("\$webext_uri", router.uri)
            putExtra("\$webext_fragment", router.fragmentClass)
            putExtra("\$webext_ext_bundle", router.extBundle)
            addFlags(router.flag)
        }
        context.startActivity(intent)
        return true
    }
}
