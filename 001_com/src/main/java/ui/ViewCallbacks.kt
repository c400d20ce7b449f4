/*
 * Lets other code drive a screen through one interface: it can read the screen's context, toggle
 * progress, show an error by resource id, ask for confirmation before running a callback and
 * report a result.
 */
package ui

import android.content.Context
import account.functions.Function0

interface ViewCallbacks {
    fun getContext(): Context?

    fun setProgressVisible(isVisible: Boolean)

    fun showErrorMessage(errorRes: Int)

    fun confirmAndRun(message: String, callback: Function0<Unit>)

    fun reportResult(result: Any?, type: String?)
}
