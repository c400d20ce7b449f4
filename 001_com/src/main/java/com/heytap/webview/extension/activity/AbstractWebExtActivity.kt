package com.heytap.webview.extension.activity

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.heytap.webview.extension.fragment.WebExtFragment

/**
 * Hosts the web page fragments that RouterBuilder starts: the first one ("$webext_fragment", else the
 * "default" style, else DefaultStyleFragment) is the root of an intent that carries a web-ext URI or fragment
 * ("$webext_uri", "$webext_fragment"); push/pop stack further pages.
 */
abstract class AbstractWebExtActivity : AppCompatActivity(), FragmentNavigator {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A page that the back stack holds alone (a BaseWebViewActivity's) taken away closes the activity.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0 && supportFragmentManager.findFragmentByTag("@webext_root_tag") == null) {
                finish()
            }
        }
        if (savedInstanceState != null || !intent.hasExtra("\$webext_uri") && !intent.hasExtra("\$webext_fragment")) {
            return
        }
        @Suppress("UNCHECKED_CAST")
        val fragmentClass = intent.getSerializableExtra("\$webext_fragment") as Class<out WebExtFragment>?
            ?: StyleRegister.getFragment("default") ?: DefaultStyleFragment::class.java
        val arguments = intent.getBundleExtra("\$webext_ext_bundle") ?: Bundle()
        arguments.putParcelable(WebExtFragment.KEY_URI, intent.getParcelableExtra<Uri>("\$webext_uri"))
        val fragment = fragmentClass.getDeclaredConstructor().newInstance()
        fragment.arguments = arguments
        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, "@webext_root_tag")
            .commit()
    }

    override fun push(fragment: WebExtFragment) {
        val tag = "@webext_" + System.identityHashCode(fragment)
        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    override fun pop(fragment: WebExtFragment) {
        popBack()
    }

    /** Closes the top page; the last one closes the activity. */
    fun popBack() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }
}
