/*
 * Handles a click in one of two ways, chosen by the mode given at construction. Mode 0 fades a
 * search history view out over 300 ms, and ClearAnimatorListener empties it once the fade ends.
 * Any other mode puts a network error view into its loading state before passing the click on.
 */
package com.garberex.appcompat.searchhistory

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import animation.FadeInterpolator
import com.platform.account.webview.widget.NetStatusErrorView

class WrappedClickListener(  view: ViewGroup,   onClickListener: View.OnClickListener?,  number: Int) : View.OnClickListener {
    @JvmField
    val mode: Int
    @JvmField
    val target: Any

    @JvmField
    val listener: View.OnClickListener?

    init {
        this.target = view
        this.listener = onClickListener
        this.mode = number
    }

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // Fade the history view out and clear it, then forward the click
                val history = target as COUISearchHistoryView
                // Mode 0 needs a non-null listener, because a null one throws here before the
                // animation starts.
                val listener = listener!!
                val animator = ObjectAnimator.ofFloat(history, View.ALPHA, 1.0f, 0.0f)
                animator.setInterpolator(FadeInterpolator())
                animator.setDuration(300L)
                animator.addListener(ClearAnimatorListener(history))
                animator.start()
                listener.onClick(v)
            }
            else -> {
                val netStatus = target as NetStatusErrorView
                val listener = listener
                // Clicks that arrive while the view is already loading are ignored, so repeated
                // taps forward only once.
                if (listener != null && !netStatus.isLoading()) {
                    netStatus.showLoading()
                    listener.onClick(v)
                }
            }
        }
    }
}
