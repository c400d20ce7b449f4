@file:JvmName("AcScreenUtilsKt")

package com.platform.usercenter.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.platform.usercenter.account.R
import com.platform.usercenter.tools.ui.DisplayUtil

/**
 * 自适应屏幕，适配窗体位置和宽度
 */
/**
 * The minimum SW value for middle and large screen.
 */
const val LARGE_SCREEN_SW_VALUE = 480

/**
 * 弹窗显示中间所需的最小高度
 */
const val LARGE_SCREEN_HEIGHT = 800


/**
 * 系统判断是否为平板
 */
fun isMiddleAndLargeScreen(context: Context): Boolean {
    // The threshold here is 480 dp, lower than the 600 dp used by
    // AcScreenUtils.isMiddleAndLargeScreen.
    return DisplayUtil.getScreenWidthDp(context) >= LARGE_SCREEN_SW_VALUE
}

/**
 * 从布局上判断是否为大屏
 */
fun isLargeScreenheight(context: Context): Boolean {
    // The threshold here is 800 dp, compared with 840 dp in AcScreenUtils.
    return DisplayUtil.getScreenHeightDp(context) >= LARGE_SCREEN_HEIGHT
}

/**
 * 获取对话框弹出位置，
 * 如果speciaLayout为空，强制居中，
 * 如果不为空，则判断顶部对齐，还是居中
 * @param context
 * @param specialLayout  特殊布局 如broadscreen 是顶部对齐
 */
fun getBottomAlertDialogWindowGravity(
    context: Context,
    specialLayout: View? = null
): Int {
    return if (isMiddleAndLargeScreen(
            context
        )
    ) { //是平板
        if (specialLayout != null) Gravity.TOP or Gravity.LEFT else Gravity.CENTER
    } else { //非平板
        Gravity.BOTTOM
    }
}

/**
 * The small-screen branch resets the fixed height to zero and turns on isShowInMaxHeight; the
 * large-screen branch turns isShowInMaxHeight off.
 */
fun setPanelHeight(context: Context, panel: COUIBottomSheetDialog) {
    if (isLargeScreenheight(context) && isMiddleAndLargeScreen(context)) {
        val height =
            DisplayUtil.getScreenDisplayHeight(context) - context.resources.getDimension(R.dimen.uc_40_dp) * 2 * 6
        panel.isShowInMaxHeight = false
        panel.height = height.toInt()
    } else {
        panel.height = 0
        panel.isShowInMaxHeight = true
    }

}

/**
 * The same rule for fragment panels. The inner dialog is not touched; isShowInMaxHeight is turned
 * off on large screens.
 */
fun setPanelHeight(context: Context, panel: COUIBottomSheetDialogFragment) {
    if (isLargeScreenheight(context) && isMiddleAndLargeScreen(context)) {
        val height =
            DisplayUtil.getScreenDisplayHeight(context) - context.resources.getDimension(R.dimen.uc_40_dp) * 2 * 6
        panel.isShowInMaxHeight = false
        panel.height = height.toInt()
    } else {
        panel.height = 0
        panel.isShowInMaxHeight = true
    }
}
