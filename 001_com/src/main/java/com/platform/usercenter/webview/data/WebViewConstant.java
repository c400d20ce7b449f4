/*
 * Gathers string constants for the web bridge: a product tag, JS API method names and three
 * deprecated tab-control keys. Executors in this package put some of them in @JsApi annotations,
 * which needs compile-time constants.
 */
package com.platform.usercenter.webview.data;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class WebViewConstant {
    public static final String PRODUCT = "vip";

    /**
     * 返回H5获取位置信息
     */
    public static final String GET_LOCATION = "getClientLocation";

    /**
     * H5页面加载完成后返回原生方法调用
     */
    public static final String DOM_LOAD_FINISH = "onDomLoadFinish";

    /**
     * 原生接收H5结果回传至H5
     */
    public static final String H5_NOTIFY_NATIVE_EVENT = "h5NotifyNativeEvent";

    /** 设置页面配置*/
    public static final String SET_PAGE_CONFIG = "setPageConfig";

    /** 设置页面title*/
    public static final String SET_TITLE = "setTitle";

    public static final String PAY_TASK = "nativePay";

    /** 调用助手屏幕的内容提供者。*/
    public static final String ASSISTANT_SCREEN_APP = "assistantScreenApp";

    /** 分享*/
    public static final String SHARE_TO = "showShareMenu";

    @Deprecated
    public static final String KEY_HOME_TAB_CONTROL = "key_home_tab_control";

    @Deprecated
    public static final String KEY_CREDIT_POINTS_TAB_CONTROL = "key_credit_points_tab_control";

    @Deprecated
    public static final String KEY_HEYTAP_VIP_TAB_CONTROL = "key_heytap_vip_tab_control";

    private static final String HTTP_VIP_DOMAIN_XOR8 = String
                    .valueOf(new char[]{'`', '|', '|', 'x', '{', '2', '\'', '\'', '~', 'a', 'x', '&', '`', 'm', 'q', '|',
                            'i', 'x', '&', 'k', 'g', 'e'});

}
