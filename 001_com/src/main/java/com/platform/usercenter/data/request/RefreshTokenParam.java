/*
 * Builds a token-refresh request that computes its own signature in the constructor. The fields
 * are filled first. Then UCSignHelper.signWithAnnotation reads the object, and the MD5 hex of its
 * output becomes sign.
 */
package com.platform.usercenter.data.request;

import android.text.TextUtils;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.constant.PublicContext;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.utils.PackageUtil;

public class RefreshTokenParam {

    @NoSign
    public DeviceContext context = DeviceContext.getInstance(BaseApp.mContext);

    /**
     * Taken once, at creation, so it is fixed before sign is computed.
     */
    public long timestamp = System.currentTimeMillis();
    public String refreshTicket;
    public String password;
    public String appPackage;
    public String userName;
    public String business;
    public String[] packages;
    @NoSign
    public String sign;

    public RefreshTokenParam(String refreshTicket, String userName, String password) {
        // This form passes a null business, so business ends up null whatever the password is.
        this(refreshTicket, userName, password, null);
    }

    /**
     * Order matters here: the password is hashed before the business check reads this.password,
     * and sign is assigned last, after packages, so it is computed from every other field's final
     * value.
     */
    public RefreshTokenParam(String refreshTicket, String userName, String password, String business) {
        this.refreshTicket = refreshTicket;
        // Null or "" becomes ""; any other value is stored only as its MD5 hex, so a password of
        // "abc" is never kept as written.
        this.password = TextUtils.isEmpty(password) ? "" : MD5Util.md5Hex(password);
        this.appPackage = PublicContext.USERCENTRT_PKG_NAGE;
        this.userName = userName;
        // business is only sent when no password is given
        this.business = TextUtils.isEmpty(this.password) ? business : null;

        this.packages = PackageUtil.getSupportLoginPkgs(BaseApp.mContext);
        this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
    }
}
