/*
 * Contract for a view layer that shows loading, content and error states in a container, with
 * hooks for progress, pause, resume and saved state.
 */
package com.heytap.webview.extension.fragment

import android.os.Bundle
import android.view.ViewGroup

interface StatusView {
    fun reset()
    fun showLoading()
    fun showContent()
    fun showError(code: Int, message: CharSequence?)
    fun updateProgress(progress: Int)
    fun onPause()
    fun resume()
    fun restoreState(state: Bundle?)
    fun attach(container: ViewGroup, savedInstanceState: Bundle?)
}
