package com.platform.usercenter.util;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;

/**
 * Message center constants.
 */
public class MsgCenterConstant {

    /**
     * The Msg key serviceCode.
     */
    public static final String MSG_KEY_SERVICECODE = "serviceCode";
    /**
     * The Msg key serviceName.
     */
    public static final String MSG_KEY_SERVICENAME = "serviceName";
    /**
     * The Msg event delete.
     */
    public static final String MSG_EVENT_DELETE = "msg_event_delete";

    /**
     * 服务号红点 刷新
     */
    public static final String EVENT_MSG_REDDOT_REFERSH = "eventMsgRedDotRefersh";

    /**
     * Stored encoded. Read it only through getServerPreUrl, which decodes it on each call.
     */
    private static final String SERVER_PRE_URL = "`||x{2''kdamf|%}k&`mq|ixegja&kge'";

    public static final String VIP_APPKEY = "YOUR_VIP_APP_KEY";
    public static final String VIP_APPSERCET = "YOUR_VIP_APP_SECRET";


    /**
     * Get server pre url string.
     *
     * @return the string
     */
    public static String getServerPreUrl() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(SERVER_PRE_URL);
    }
}
