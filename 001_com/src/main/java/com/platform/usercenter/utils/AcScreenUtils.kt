/*
 * Classifies the screen by its width and height in dp, and uses that to place dialogs and size
 * bottom-sheet panels. isMiddleAndLargeScreen (width of at least 600 dp) decides between a centred
 * or top-left dialog and a bottom one. The two panel methods give a fixed height only when the
 * width is at least 600 dp and the height at least 840 dp; otherwise they switch back to
 * max-height mode.
 */
package com.platform.usercenter.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.jalrovik.screen.ScreenSizeHelper
import com.platform.usercenter.account.base.R
import com.platform.usercenter.tools.ui.DisplayUtil

object AcScreenUtils {
    /**
     * The minimum SW value for middle and large screen.
     */
    private const val LARGE_SCREEN_SW_VALUE = 600

    /**
     * 从系统中判断大屏的宽度
     */
    private const val LARGE_SCREEN_WIDTH = 840

    /**
     * 从布局上判断大屏的高度
     */
    private const val LARGE_SCREEN_HEIGHT = 840

    /**
     * 从系统判断是否为大屏
     * 备注：折叠屏可是是大屏，也可能是普通屏
     */
    @JvmStatic
    fun isLargeScreen(context: Context): Boolean {
        // Pixel width is converted to dp before the comparison, so the 840 threshold means the
        // same on any density.
        val screenWidthPixel: Int = ScreenSizeHelper.getScreenWidthPx(context)
        val screenWidthDp: Int = ScreenSizeHelper.pxToDp(context, screenWidthPixel)
        return screenWidthDp >= LARGE_SCREEN_WIDTH
    }

    /**
     * 从布局上判断是否为大屏
     */
    @JvmStatic
    fun isLargeScreenheight(context: Context): Boolean {
        val screenHeightPixel: Int = ScreenSizeHelper.getScreenHeightPx(context)
        val screenHeightDp: Int = ScreenSizeHelper.pxToDp(context, screenHeightPixel)
        return screenHeightDp >= LARGE_SCREEN_HEIGHT
    }

    /**
     * 系统判断是否为平板
     */
    @JvmStatic
    fun isMiddleAndLargeScreen(context: Context): Boolean {
        // Uses the same width as isLargeScreen but a lower 600 dp threshold, so a 700 dp wide
        // screen passes here but not there.
        val screenWidthPixel: Int = ScreenSizeHelper.getScreenWidthPx(context)
        val screenWidthDp: Int = ScreenSizeHelper.pxToDp(context, screenWidthPixel)
        return screenWidthDp >= LARGE_SCREEN_SW_VALUE
    }

    /**
     * 获取对话框弹出位置，
     * 如果speciaLayout为空，强制居中，
     * 如果不为空，则判断顶部对齐，还是居中
     * @param context
     * @param specialLayout  特殊布局 如broadscreen 是顶部对齐
     */
    @JvmStatic
    fun getBottomAlertDialogWindowGravity(context: Context, specialLayout: View? = null): Int {
        // On screens at least 600 dp wide, a given specialLayout pins the dialog to the top-left,
        // and otherwise the dialog is centred. Narrower screens use bottom gravity.
        return if (isMiddleAndLargeScreen(context)) { //是平板
            if (specialLayout != null) Gravity.TOP or Gravity.LEFT else Gravity.CENTER
        } else { //非平板
            Gravity.BOTTOM
        }
    }

    /**
     * 自适应屏幕，设置弹出布局的最大高度，用于Panel
     * @param panel abPanel
     */
    @JvmStatic
    fun setPanelHeight(context: Context, panel: COUIBottomSheetDialogFragment) {
        if (isLargeScreenheight(context) && isMiddleAndLargeScreen(context)) {
            // The fixed height is the display height minus twelve times R.dimen.uc_40_dp. For
            // example, a 2400 px display and a 120 px dimension give 2400 − 1440 = 960 px.
            val height =
                DisplayUtil.getScreenDisplayHeight(context) - context.resources.getDimension(R.dimen.uc_40_dp) * 2 * 6
            panel.isShowInMaxHeight = false
            // The inner dialog may be null, so its flag is set only when it exists.
            panel.bottomSheetDialog?.let {
                it.isShowInMaxHeight = false
            }
            panel.height = height.toInt()
        } else {
            panel.isShowInMaxHeight = true
            panel.bottomSheetDialog?.let {
                it.isShowInMaxHeight = true
            }
            // A height of 0 together with isShowInMaxHeight true undoes a fixed height set earlier
            // for a large screen.
            panel.height = 0
        }
    }

    /**
     * 自适应屏幕，设置弹出布局的最大高度，用于PanelAlert
     */
    @JvmStatic
    fun setPanelHeightByDialog(context: Context, panel: COUIBottomSheetDialog) {
        // Applies the same rule as setPanelHeight, directly to a dialog instead of a fragment.
        if (isLargeScreenheight(context) && isMiddleAndLargeScreen(context)) {
            val height =
                DisplayUtil.getScreenDisplayHeight(context) - context.resources.getDimension(R.dimen.uc_40_dp) * 2 * 6
            panel.isShowInMaxHeight = false
            panel.isShowInMaxHeight = false
            panel.height = height.toInt()
        } else {
            panel.isShowInMaxHeight = true
            panel.isShowInMaxHeight = true
            panel.height = 0
        }
    }

    /**
     * 获取界面宽度 dp
     */
    fun getScreenWidthDP(context: Context): Int {
        // Delegates to DisplayUtil, unlike the checks above, which go through ScreenSizeHelper.
        return DisplayUtil.getScreenWidthDp(context)
    }
}
