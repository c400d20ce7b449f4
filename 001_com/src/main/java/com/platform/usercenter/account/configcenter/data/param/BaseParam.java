/*
 * Base request parameters that sign themselves when constructed. The constructor fills the key and
 * the timestamp, then builds a sign string from this object's annotated fields. It appends the
 * secret as a key= pair and stores the MD5 hex of the result in sign.
 */
package com.platform.usercenter.account.configcenter.data.param;

import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

@Keep
public class BaseParam {
    @NoSign
    private static final String BIZK_KEY = "YOUR_BIZK_KEY";
    @NoSign
    private static final String BIZK_SECRET = "YOUR_BIZK_SECRET";
    @NoSign
    private static final String ADD = "&";


    private final String bizk;
    private final long timestamp;
    @NoSign
    private String sign;


    /**
     * Order matters here: bizk and timestamp must be set before signing, because the signing
     * helper reads this object's fields. In a subclass, the subclass's own fields are still unset
     * at this point, since its constructor body has not run yet.
     */
    public BaseParam() {
        bizk = BIZK_KEY;
        timestamp = System.currentTimeMillis();
        sign = MD5Util.md5Hex(signAddKey(UCSignHelper.signWithAnnotation(this)));
    }


    /**
     * 在签名串末尾拼接 key
     */
    private String signAddKey(String signBase) {
        // Adds the separator only when needed. For example, "a=1&b=2" becomes "a=1&b=2&key=…", a
        // base already ending in & gets no second one, and an empty base gives just "key=…".
        if (!TextUtils.isEmpty(signBase) && !signBase.endsWith(ADD)) {
            signBase += ADD;
        }
        return signBase + "key" + "=" + BIZK_SECRET;
    }
}
