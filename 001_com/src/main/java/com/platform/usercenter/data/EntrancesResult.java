/*
 * Describes one entry point shown to the user: its type, node id, service name and code, a link or
 * link info, and an icon given as a remote URL or a local resource id. The static constants list
 * the type values and the link strings that go with some of them.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;

/**
 * 入口
 */
@Keep
public class EntrancesResult {
    public static final String TYPE_TBIOMETRIC_LOCKSCREEN = "BIOMETRIC_LOCKSCREEN";

    /**
     * 在线设备信任设备校验配置项
     **/
    public static final String TYPE_ONLINE_DEVICE_VALIDATE = "ONLINE_DEVICE_VALIDATE";
    public static final String URL_ONLINE_DEVICE = "'}{mzWafng'dgoomlWlm~akmWnm|k`Wkglm";

    public static final String TYPE_TRUST_DEVICE_VALIDATE = "TRUST_DEVICE_VALIDATE";
    /**
     * The inner string is passed through UCCommonXor8Provider.getNormalStrByDecryptXOR8 once, when
     * the class is initialized. The result becomes the value of the extra_key_param string extra
     * inside an intent URI.
     */
    public static final String URL_TRUST_DEVICE = "intent:#Intent;action=com.platform.usercenter.intent.action.acount_web_loading;S.extra_key_param=" + UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x2''}k;%`mq|ix%`=%|m{|&\u007fifqgd&kge'{inm'kzmlajdmWlm~akm&`|ed") + ";end";

    /**
     * 设置密码
     */
    public static final String TYPE_SET_PASS = "SET_PASS";

    /**
     * 修改密码
     */
    public static final String TYPE_MODIFY_PASS = "MODIFY_PASS";

    public static final String TYPE_SELF_FREEZE = "SELF_FREEZE";
    public static final String TYPE_SELF_UNFREEZE = "SELF_UNFREEZE";
    public static final String TYPE_WEB_EXT = "WEB_EXT";
    public static final String TYPE_LOGIN_RECORD = "LOGIN_RECORD";

    /**
     * URL LOGIN RECORD
     **/
    public static final String URL_LOGIN_RECORD = "'}{mzWafng'dgoafWzmkgzl";

    public String nodeId;

    /**
     * @see #TYPE_MODIFY_PASS
     * @see #TYPE_SET_PASS
     */
    public String type;

    /**
     * 场景名称
     */
    public String serviceName;

    /**
     * 场景码，用于区分每个场景
     */
    public String serviceNameCode;

    /**
     * 跳转链接，可以是H5或者 Apk intent
     */
    public String linkCode;

    public LinkDataAccount linkInfo;

    /**
     * 远程图片url
     */
    public String icon;

    /**
     * 本地资源
     */
    public int iconRes;
}
