/*
 * Holds an optional Bundle of extras, which stays null until assigned.
 */
package com.heytap.webview.extension.fragment

import android.os.Bundle

class StateHolder {
    var extras: Bundle? = null
}
