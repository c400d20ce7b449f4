/*
 * Keys under which a web page's url and its options are passed, such as brand, region, exposure,
 * extra link parameters, panel mode and a result, plus one delay value of 300. Being const vals,
 * they are inlined at each use site.
 */
package com.platform.usercenter.webview.util

import com.platform.usercenter.basic.annotation.Keep

/**
 *  加载webView URL 的参数
 */
@Keep
object WebViewConstant {
        /**
         * webView加载的key
         */
        const val KEY_WEB_URL = "url"
        /**
         * 品牌
         */
        const val KEY_BRAND = "key_brand"

        /**
         * 地区
         */
        const val KEY_REGION = "key_region"

        /**
         * 是否曝光
         */
        const val KEY_EXP = "key_exp"

        /**
         * 特殊拼接，非必传
         */
        const val KEY_LINK_PARAM = "extra_key_param"

        /**
         * 是否直接通过跳转打开网页
         */
        const val KEY_OPEN_SDK = "key_open_sdk"

        const val KEY_WEB_VIEW_RESULT = "key_web_view_result"

        /**
         *  当前是否为面板登陆模式，默认没有面板
         */
        const val IS_PANEL = "is_panel"

        /**
         * 延迟执行的时间
         */
        const val delayTime: Long = 300
}
