package com.heytap.nearx.uikit.internal.widget.navigation

import com.heytap.nearx.uikit.widget.NearHintRedDot

/**
 * The kit's bottom navigation item; its companion names the tips an item can show
 * (NearBottomNavigationView.setTipsView): none, a dot, or a number.
 */
class BottomNavigationItemView {
    companion object {
        val TIPS_HIDE = NearHintRedDot.MODE_NONE
        val TIPS_CIRCLE = NearHintRedDot.MODE_DOT
        val TIPS_NUMBER = NearHintRedDot.MODE_NUMBER
    }
}
