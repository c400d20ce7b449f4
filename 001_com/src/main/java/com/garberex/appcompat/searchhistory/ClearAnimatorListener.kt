/*
 * Clears a search history view when its animation ends, emptying the flow container's item and
 * line lists and child views before removing the history view's own children.
 */
package com.garberex.appcompat.searchhistory

import android.animation.Animator

class ClearAnimatorListener(  historyViews: COUISearchHistoryView) : Animator.AnimatorListener {
    
    @JvmField
    val historyView: COUISearchHistoryView

    override fun onAnimationEnd(animator: Animator) {
        val flowContainer = historyView.flowContainer
        flowContainer.itemList.clear()
        flowContainer.currentItem = null
        flowContainer.removeAllViews()
        flowContainer.lineList.clear()
        historyView.removeAllViews()
        // Restores full opacity, undoing the fade-out that ran before this callback.
        historyView.setAlpha(1f)
    }

    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

    init {
        historyView = historyViews
    }
}
