/*
 * Clips a view to a rounded rectangle that is as wide as the view's on-screen visible area, starts
 * the given margin from the top and reaches below the visible height.
 */
package com.platform.usercenter.widget

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

class AcTextureVideoOutline(
    private val mRadius: Float,
    private val mMagginTop: Int
) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val visibleRect = Rect()
        view.getGlobalVisibleRect(visibleRect)
        val left = 0
        val top = mMagginTop
        val right = visibleRect.right - visibleRect.left
        // The bottom is the visible height plus the radius truncated to Int times 20, so a radius
        // of 8.5 and a visible height of 400 give 400 + 8 × 20 = 560.
        val bottom = visibleRect.bottom - visibleRect.top + mRadius.toInt() * 20
        val radius = mRadius
        outline.setRoundRect(Rect(left, top, right, bottom), radius)
    }

}
