/*
 * Builds the web view's User-Agent string by appending client fields to the default string from
 * WebSettings. The fields are the bridge and web-fit versions, the business system, the business
 * "vip", the client type "UserCenter", and the theme's primary and secondary colours as CSS rgba()
 * text. The app version name is included only when the CTA provider found through the router
 * reports status 1. Otherwise, including when no provider is found, an empty version name is
 * appended.
 */
package com.platform.usercenter.webview.util;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebSettings;

import androidx.annotation.ColorInt;

import com.jalrovik.theme.AttrColorUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.api.iprovider.IPublicCtaProvider;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.usercenter.memberwebview.R;
import com.platform.usercenter.account.uws.util.UwsUaBuilder;

import java.math.BigDecimal;

public class UcWebViewHelper {

    public static final String BIZ_VIP = "vip";
    public static final String JS_WEB_EXT_USERCENTER_TYPE = "UserCenter";
    /**
     * Sent in the User-Agent as the JS extension version.
     */
    public static final int JS_WEB_EXT_VERSIONCODE = 4;
    /**
     * Sent in the User-Agent as the web-fit version.
     */
    public static final int JS_BRIDGE_METHOD_VERSIONCODE = 1;

    /**
     * 改写 User-Agent
     */
    public static String getUserAgentString(Context context, WebSettings webSettings) {
        IPublicCtaProvider ctaService = (IPublicCtaProvider) ARouter.getInstance().build("/cta/provider").navigation();
        // A missing provider is treated the same as any status other than 1.
        boolean hasCta = ctaService != null && ctaService.getCtaStatus() == 1;
        String versionName = hasCta ? ApkInfoHelper.getAppFormatVersion(context) : "";
        return UwsUaBuilder.with(context, webSettings.getUserAgentString())
                .appendCommon()
                .appendJsExt(String.valueOf(JS_WEB_EXT_VERSIONCODE))
                .appendSwitchHost(String.valueOf(1))
                .appendWebFitVersion(String.valueOf(JS_BRIDGE_METHOD_VERSIONCODE))
                .appendBrand(UCRuntimeEnvironment.getXBusinessSystem())
                .appendVersionName(versionName)
                .appendBrand(UCRuntimeEnvironment.getXBusinessSystem())
                .appendEncrypt(String.valueOf(1))
                .appendBusiness(BIZ_VIP)
                .appendClientType(JS_WEB_EXT_USERCENTER_TYPE)
                .appendColor(getDeepColor(context), getLightColor(context))
                .buildString();
    }

    /**
     * Resolved from the context's theme attribute, so the colour follows whichever theme the
     * context carries.
     */
    private static String getDeepColor(Context context) {
        return valueOf(AttrColorUtil.getAttrColor(context, R.attr.couiColorPrimary));
    }


    private static String getLightColor(Context context) {
        return valueOf(AttrColorUtil.getAttrColor(context, R.attr.couiColorSecondary));
    }


    /**
     * 10进制颜色转 rgba 颜色字符串
     */
    private static String valueOf(@ColorInt int color) {
        // Alpha is scaled to 0..1 and rounded half-up to two decimals. For example, 0x80FF0000
        // gives 128/255 ≈ 0.502, so the result is "rgba(255,0,0,0.5)"; a fully opaque colour ends
        // in "1.0".
        int alpha = Color.alpha(color);
        BigDecimal alphaValue = new BigDecimal(alpha / 255f).setScale(2, BigDecimal.ROUND_HALF_UP);
        return new StringBuilder("rgba(")
                .append(Color.red(color))
                .append(",")
                .append(Color.green(color))
                .append(",")
                .append(Color.blue(color))
                .append(",")
                .append(alphaValue.floatValue())
                .append(")")
                .toString();
    }

}
