/*
 * Base for request beans that carry a bizk value from manifest meta-data, their creation time and
 * an MD5 signature. The self-referencing type parameter lets sign take the concrete request type.
 */
package com.platform.account.base.data;

import android.text.TextUtils;

import androidx.annotation.Keep;

import app.component.ProviderRouter;

import app.install.Key2;

import kotlinx.coroutines.Md5Hashing;

import app.common.io.PackageUtil;

import appevents2.SignatureUtil;

import account.annotation.FieldMarker;

@Keep
public abstract class BaseBizkRequestBean<Request extends BaseBizkRequestBean<Request>> {
    /**
     * Read at construction through ProviderRouter's appContext, which must be set before any
     * subclass is created.
     */
    private final String bizk = PackageUtil.getMetaDataValue(ProviderRouter.InstanceHolder.instance.appContext, Key2.value);
    private final long timestamp = System.currentTimeMillis();
    @FieldMarker
    private static final String ADD = "&";
    @FieldMarker
    private String sign;

    public BaseBizkRequestBean() {

    }

    private String signAddKey(String sign) {
        // Adds one separator only to text that does not already end in it, so "a=1" becomes
        // "a=1&key=" followed by the account.client.secret meta-data value, and an empty string
        // becomes "key=" plus that value.
        if (!TextUtils.isEmpty(sign) && !sign.endsWith(ADD)) {
            sign = sign + "&";
        }
        sign += "key=";
        sign += PackageUtil.getMetaDataValue(ProviderRouter.InstanceHolder.instance.appContext, "account.client.secret");
        return sign;
    }

    /**
     * 计算签名
     */
    public void sign(Request json) {
        String tempString = SignatureUtil.buildSignString(json);
        tempString = signAddKey(tempString);
        // Fields changed after this call are not reflected in sign, so call it last.
        sign = Md5Hashing.md5Hex(tempString);
    }
}
