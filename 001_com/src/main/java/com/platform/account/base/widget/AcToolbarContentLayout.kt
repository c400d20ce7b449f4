package com.platform.account.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.ixlalor.account.R

/**
 * Custom Toolbar content layout, which contains AppBarLayout, Toolbar, and active content.
 */
open class AcToolbarContentLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {
    lateinit var appBarLayout: AppBarLayout
        private set
    private lateinit var toolbar: COUIToolbar

    init {
        inflate(context, R.layout.ac_layout_widget_res_common_toolbar_content_layout, this)
        initView()
    }

    private fun initView() {
        appBarLayout = findViewById<AppBarLayout>(R.id.appbar)!!
        toolbar = findViewById<COUIToolbar>(R.id.toolbar)!!
        // pad the app bar by the status bar height
        val context = context
        val resources = context.resources
        val statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusHeight =
            if (statusBarHeightId > 0) resources.getDimensionPixelSize(statusBarHeightId) else 0
        appBarLayout.setPadding(0, statusHeight, 0, 0)
    }

    /**
     * get toolbar.
     */
    fun getToolBar(): COUIToolbar {
        return toolbar
    }

    /**
     * Measures a child; the view after the app bar gets the app bar's height as its top margin.
     *
     * @param child      child view
     * @param hSpec      hSpec for measuring child
     * @param hUsed      hUsed for measuring child
     * @param vSpec      vSpec for measuring child
     * @param vUsed      vUsed for measuring child
     */
    public override fun onMeasureChild(
        child: View,
        hSpec: Int,
        hUsed: Int,
        vSpec: Int,
        vUsed: Int
    ) {
        measureChildWithMargins(child, hSpec, hUsed, vSpec, vUsed)
        if (child === appBarLayout) {
            val targetView = getChildAt(1)
            if (targetView != null) {
                val lp = targetView.layoutParams
                if (lp is MarginLayoutParams) {
                    lp.topMargin = child.measuredHeight
                }
            }
        }
    }
}
