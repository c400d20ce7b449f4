package ui

import android.content.Context
import account.functions.a_2

interface ViewCallbacks {
    /**
     * May return null, so callers check before using it.
     */
    fun getContext(): Context?

    fun setProgressVisible(isVisible: Boolean)

    fun showErrorMessage(errorRes: Int)

    fun confirmAndRun(message: String, callback: a_2<Unit>)

    fun reportResult(result: Any?, type: String?)
}
