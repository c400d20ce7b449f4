/*
 * Builds the register or login title for the account screens by filling a brand name into a format
 * string resource. The brand case is chosen from UCDeviceInfoUtil device flags, and the caller's
 * default title is returned when no brand case applies.
 */
package com.platform.usercenter.utils;

import android.content.Context;

import androidx.annotation.StringRes;

import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

import java.util.Locale;

public class AcTitleUtil {
    public static final int REGISTER_TYPE = 0;
    public static final int LOGIN_TYPE = 1;

    public static String getBrandTitle(Context context, int type, String defaultTitle) {

        String brand = UCDeviceInfoUtil.getBrand();
        // Compared in lower case, so the device brand matches the value from UCCommonXor8Provider
        // whatever its casing.
        boolean useBrandGreen = brand.toLowerCase().equals(UCCommonXor8Provider.getBrandGreen());
        // Only REGISTER_TYPE picks the register string; any other type, LOGIN_TYPE included, picks
        // the login string.
        @StringRes int resId = type == REGISTER_TYPE ? R.string.ac_register_brand_account : R.string.ac_login_brand_account;
        if (UCDeviceInfoUtil.isRed(context)) {
            return String.format(context.getString(resId), context.getString(R.string.ac_oneplus_brand_account));
        } else {
            if (UCDeviceInfoUtil.isOrange() || useBrandGreen) {
                if (isChinese(context)) {
                    // Example: brand Foo in a Chinese locale is inserted as " Foo ", padded on
                    // both sides.
                    brand = " " + brand + " ";
                }
                return String.format(context.getString(resId), brand);
            } else {
                return defaultTitle;
            }
        }
    }

    private static boolean isChinese(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        //获取当前手机语言，其中locale.getLanguage()为"zh"即为中文
        String language = locale.getLanguage();
        return language != null && language.equalsIgnoreCase(Locale.CHINESE.getLanguage());
    }
}
