/*
 * Method-name strings for sharing requests, held as interface constants so callers can compare
 * incoming method names against them.
 */
package com.platform.usercenter.vip.webview;

public interface CommonApiMethod {

    /**
     * 分享数据
     */
    String SHARE_TO = "showShareMenu";

    String SHARE_TO_Wechat = "shareToWechat";

    String SHARE_TO_QQ = "shareToQQ";

    /**
     * 直接分享, 支持whatsapp,facebook,twitter,短信
     */
    String SHARE_TO_WhatsApp = "shareToWhatsApp";
    String SHARE_TO_Facebook = "shareToFacebook";
    String SHARE_TO_Twitter  = "shareToTwitter";
    String SHARE_TO_Messenger = "shareToMessenger";
    String SHARE_TO_SMS = "shareToSMS";
}
