/*
 * Holds seven public string constants, each a method name for sharing to one target; the class is
 * marked @Keep, and changing a value changes the name every user of that constant sees.
 */
package com.platform.usercenter.webview.data;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class CommonApiMethod {

    public static final String SHARE_TO_FACE_BOOK = "shareToFacebook";
    public static final String SHARE_TO_WHATS_APP = "shareToWhatsApp";
    public static final String SHARE_TO_MESSENGER = "shareToMessenger";
    public static final String SHARE_TO_WECHAT = "shareToWechat";
    public static final String SHARE_TO_QQ = "shareToQQ";
    public static final String SHARE_TO_SMS = "shareToSMS";
    public static final String SHARE_TO_TWITTER = "shareToTwitter";

}
