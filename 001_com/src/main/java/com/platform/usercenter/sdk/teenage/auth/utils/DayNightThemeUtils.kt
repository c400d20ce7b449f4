/*
 * Reads the night-mode bits of a context's configuration.
 */
package com.platform.usercenter.sdk.teenage.auth.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources

internal object DayNightThemeUtils {
    /**
     * 获取当前的模式。
     *
     * @param context.
     *
     * @return true 表示为日间模式。
     */
    fun getDarkLightStatus(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        val resources: Resources = context.resources
        val configuration = resources.configuration
        // Only UI_MODE_NIGHT_NO gives true; night mode and an undefined setting both give false,
        // as does a null context.
        return (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO
    }

}
