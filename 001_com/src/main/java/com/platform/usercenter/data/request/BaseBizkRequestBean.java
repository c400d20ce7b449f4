/*
 * Common base for signed request beans: each instance records the app key from manifest metadata
 * and its creation time, and sign() stores an MD5 digest in the sign field. Subclass constructors
 * assign their own fields and only then call sign(this), because the digest is built from the
 * field values that UCSignHelper collects. Fields marked NoSign are left out of it.
 */
package com.platform.usercenter.data.request;

import android.text.TextUtils;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.utils.PackageSignUtil;

/**
 * The self-typed parameter ties sign's argument to the concrete subclass.
 */
public abstract class BaseBizkRequestBean<Request extends BaseBizkRequestBean<Request>> {

    @NoSign
    private static final String ADD = "&";
    /**
     * App key read from metadata at construction.
     */
    private final String bizk;
    @NoSign
    private static final String ACCOUNT_CLIENT_KEY = "account.client.appkey";
    @NoSign
    private static final String ACCOUNT_CLIENT_SECRET = "account.client.secret";

    /**
     * Fixed at construction, so a bean sent later still carries its creation time.
     */
    private final long timestamp;

    @NoSign
    private String sign;

    protected BaseBizkRequestBean() {
        this.bizk = PackageSignUtil.getMetaData(BaseApp.mContext, ACCOUNT_CLIENT_KEY);
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Adds '&' only to a non-empty string that lacks one, then appends key=<secret>. Example:
     * "a=1&b=2" becomes "a=1&b=2&key=<secret>", and an empty string becomes just "key=<secret>".
     */
    private String signAddKey(String verifyStr) {
        if (!TextUtils.isEmpty(verifyStr)) {
            if (!verifyStr.endsWith(ADD)) {
                verifyStr += ADD;
            }
        }
        verifyStr = verifyStr + "key=" + PackageSignUtil.getMetaData(BaseApp.mContext, ACCOUNT_CLIENT_SECRET);
        return verifyStr;
    }

    /**
     * 对请求字段进行签名，使用{@link com.platform.usercenter.basic.annotation.NoSign}标识的字段不参与签名
     */
    public void sign(Request request) {
        String md5Signature = MD5Util.md5Hex(signAddKey(UCSignHelper.signWithAnnotation(request)));
        this.sign = md5Signature;
    }
}
