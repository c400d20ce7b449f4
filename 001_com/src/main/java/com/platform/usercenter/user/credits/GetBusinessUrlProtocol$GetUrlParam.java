package com.platform.usercenter.user.credits;

import com.platform.usercenter.basic.annotation.Keep;

import signing.ObjectFieldMapper;
import signing.SignUtils;
import annotation.SignExclude;

/**
 * Request body for the business URL call, signed when it is built.
 */
@Keep
public class GetBusinessUrlProtocol$GetUrlParam {
    @SignExclude
    private String sign;

    /**
     * Set by the three-argument constructor after the sign has already been generated.
     */
    @SignExclude
    public boolean isFromCommonCheck = false;

    /**
     * 添加紧急操作 的处理
     */
    @SignExclude
    public static final String KEY_BUSINESS_EMERGENCY_REBINDMOBILE = "emergency.reBindMobile";
    // 绑定邮箱
    @SignExclude
    public static final String KEY_BUSINESS_BINDEMAIL = "bindEmail";

    @SignExclude
    public static final String KEY_BUSINESS_REBINDMOBILE = "rebindMobile";
    @SignExclude
    public static final String KEY_BUSINESS_FREEPSDLOGOUT = "freeLogout";
    @SignExclude
    public static final String KEY_BUSINESS_MODIFYSECURITY = "modifySecurity";
    @SignExclude
    public static final String KEY_BUSINESS_EMERGENCY_BINDMOBILE = "emergency.bindMobile";
    // 邮箱被冻结
    @SignExclude
    public static final String KEY_BUSINESS_EMAIL_PASSIVE_UNBIND = "emailPassiveUnbind";
    //手机号冻结
    @SignExclude
    public static final String KEY_BUSINESS_MOBILE_PASSIVE_UNBIND = "mobilePassiveUnbind";
    // 更多帮助
    @SignExclude
    public static final String KEY_BUSINESS_MORE_HELP = "morehelp";
    //历史积分
    @SignExclude
    public static final String KEY_BUSINESS_CREDITS_HISTORY= "v22.creditsPage";
    //换绑邮箱
    @SignExclude
    public static final String KEY_BUSINESS_REBIND_EMAIL= "rebindEmail";

    //sdkLogin 页面
    @SignExclude
    public static final String KEY_BUSINESS_SDK_LOGIN= "sdkLogin";

    /**
     * 用户token
     */
    private final String userToken;

    private final String businessType;

    /**
     * 请求时间点毫秒值
     */
    private final long timestamp;

    /**
     * Delegates first, so the sign is computed before isFromCommonCheck is assigned.
     */
    public GetBusinessUrlProtocol$GetUrlParam(String userToken, String type, boolean isFromCommonCheck) {
        this(userToken, type);
        this.isFromCommonCheck = isFromCommonCheck;
    }

    /**
     * The sign must be generated last, after token, type and timestamp are set. The timestamp is
     * taken at construction, so params built at different times give different origin text.
     */
    public GetBusinessUrlProtocol$GetUrlParam(String userToken, String type) {
        this.userToken = userToken;
        businessType = type;
        timestamp = System.currentTimeMillis();
        // 生成sign
        String originText = ObjectFieldMapper.toMapString(this);
        this.sign = SignUtils.encode(originText);
    }

}
