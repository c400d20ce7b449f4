/*
 * Formats a color int as a "#rrggbb" string. The alpha channel is dropped, and each channel
 * becomes two lowercase hex digits.
 */
package com.platform.usercenter;

import android.graphics.Color;

import androidx.annotation.ColorInt;

public class ColorToStringUtils {


    /**
     * 将 Color int 值转换成 #RRGGBB 格式的字符串
     */
    public static String color2HexARGB(@ColorInt int colorInt) {
        return ("#" + ColorToStringUtils.fillZero(Integer.toHexString(Color.red(colorInt))) +
                ColorToStringUtils.fillZero(Integer.toHexString(Color.green(colorInt)))
                        + ColorToStringUtils.fillZero(Integer.toHexString(Color.blue(colorInt)))
        );

    }


    /**
     * 只有一位时在前面补 0
     */

    private static String fillZero(String s) {
        // Integer.toHexString of a channel from 0 to 255 gives one or two digits; for example, red
        // 10 gives "a", which is padded to "0a".
        if (s.length() == 1) {
            return "0" + s;
        } else {
            return (s);
        }
    }
}
