/*
 * A FrameLayout that holds grid position and span values plus a flag for skipping spring chain
 * calculation. These are plain mutable properties with no behaviour of their own.
 */
package com.garberex.appcompat.springchain

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

open class COUIGridSpringChainItem : FrameLayout {
    var skipSpringChainCalc: Boolean = false

    var itemX: Int = 0

    var itemY: Int = 0

    /**
     * Width and height start at 1, while the position starts at 0.
     */
    var itemWidth: Int = 1

    var itemHeight: Int = 1

    @JvmOverloads
    constructor(
        context: Context
    ) : super(context)

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet?
    ) : super(context, attrs)

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    fun setProxyView(proxyView: View) {}
}
