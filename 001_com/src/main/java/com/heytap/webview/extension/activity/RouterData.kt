package com.heytap.webview.extension.activity

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.heytap.webview.extension.fragment.WebExtFragment

/**
 * WebExtActivity start param.
 */
data class RouterData(
    val uri: Uri,
    val fragmentClass: Class<out WebExtFragment>,
    val activityClass: Class<out FragmentActivity>,
    val extBundle: Bundle,
    val flag: Int,
)
