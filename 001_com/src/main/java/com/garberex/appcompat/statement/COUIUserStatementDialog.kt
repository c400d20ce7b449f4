/*
 * Shows a bottom sheet statement dialog whose layout follows screen size and split-screen state.
 * On attach and on each configuration change, updateWindowState works out the mode and switches
 * visible views only when the mode flips, then resets the title margins. Configuration changes are
 * also passed on to the listener and to the button helper, which exists only after attachment.
 */
package com.garberex.appcompat.statement

import android.content.res.Configuration
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.garberex.appcompat.button.COUIButton
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.jalrovik.util.ScreenModeUtil
import com.jalrovik.widget.ButtonLayoutHelper
import com.jalrovik.widget.ConfigurationListener
import com.support.appcompat.R.bool
import com.support.component.R.dimen

open class COUIUserStatementDialog protected constructor() : COUIBottomSheetDialog(null) {

    private var configurationListener: ConfigurationListener? = null
    /**
     * Starts false, so a dialog first attached on a large screen never calls switchLayout and
     * keeps its inflated visibilities.
     */
    private var smallWindowMode = false
    private var splitMode = false
    private lateinit var titleView: TextView
    private lateinit var contentTextView: TextView
    private lateinit var confirmButton: COUIButton
    private lateinit var buttonContainer: LinearLayout
    private lateinit var agreeButton: COUIButton
    private lateinit var disagreeButton: COUIButton
    private var buttonClickListener: OnButtonClickListener? = null
    private var constraintSet: ButtonLayoutHelper? = null

    interface OnButtonClickListener

    private fun isSmallScreen(configuration: Configuration): Boolean {
        // For example, a smallestScreenWidthDp of 411 counts as small, while 600 does not.
        return configuration.smallestScreenWidthDp < 480
    }

    private fun updateWindowState(configuration: Configuration) {
        // Small window mode needs a small screen that is not in split screen; a small screen in
        // split screen sets splitMode instead.
        val newSmallWindowMode = isSmallScreen(configuration)
                && !ScreenModeUtil.isSplitScreen(configuration)
        if (smallWindowMode != newSmallWindowMode) {
            smallWindowMode = newSmallWindowMode
            switchLayout(newSmallWindowMode)
        }

        val newSplitMode = isSmallScreen(configuration)
                && ScreenModeUtil.isSplitScreen(configuration)

        if (splitMode != newSplitMode) {
            splitMode = newSplitMode
        }

        refreshParams()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateWindowState(context.resources.configuration)
        // All lateinit views must be assigned before attachment, or reading them here or in
        // refreshParams throws.
        val set = ButtonLayoutHelper()
        set.addButton(disagreeButton, 3)
        set.addButton(agreeButton, 3)
        constraintSet = set
    }

    private fun switchLayout(isVertical: Boolean) {
        // Vertical mode hides the content text and single confirm button and shows the two-button
        // container.
        if (isVertical) {
            contentTextView.visibility = View.GONE
            confirmButton.visibility = View.GONE
            buttonContainer.visibility = View.VISIBLE
        } else {
            contentTextView.visibility = View.VISIBLE
            confirmButton.visibility = View.VISIBLE
            buttonContainer.visibility = View.GONE
        }
    }

    fun refreshParams() {
        // The result is not used; the title margins do not depend on it.
        context.resources.getBoolean(bool.is_small_window)

        // Assumes the title sits in a LinearLayout; other parent params make this cast throw.
        val titleLp = titleView.layoutParams as LinearLayout.LayoutParams

        titleLp.topMargin =
            context.resources.getDimensionPixelSize(dimen.coui_component_statement_title_vertical_margin)

        titleLp.bottomMargin =
            context.resources.getDimensionPixelSize(dimen.coui_component_statement_title_vertical_margin)

        // Reassigning the params makes the new margins take effect.
        titleView.layoutParams = titleLp
    }

    /**
     * 设置底部按钮点击事件回调
     *
     * @param listener 底部按钮点击事件
     */
    fun setOnButtonClickListener(listener: OnButtonClickListener?) {
        buttonClickListener = listener
    }

    override fun updateLayoutWhileConfigChange(configuration: Configuration) {
        super.updateLayoutWhileConfigChange(configuration)
        updateWindowState(configuration)
        configurationListener?.onConfigurationChanged(configuration)
        // Null until the dialog has been attached, so earlier changes skip the helper.
        constraintSet?.onConfigurationChanged(configuration)
    }

}
