package com.platform.usercenter.sdk.verifysystembasic.ui.webview

import android.os.Bundle
import com.heytap.webview.extension.activity.StyleRegister
import com.heytap.webview.extension.activity.WebExtActivity

/**
 * Hosts a verification web page: the fragment registered for the "verify_sys" style, which reads
 * key_web_url and key_is_panel from the launch intent's extras.
 */
class VerifySysWebExtActivity : WebExtActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            StyleRegister.getFragment("verify_sys")?.let { intent.putExtra("\$webext_fragment", it) }
            intent.putExtra("\$webext_ext_bundle", intent.extras ?: Bundle())
        }
        super.onCreate(savedInstanceState)
    }
}
