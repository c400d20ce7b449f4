package com.platform.usercenter.configcenter.data.param;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

/**
 * Body of the app config requests: which config is asked for, when, and the signature over both.
 */
@Keep
public class BizConfigParam {

    public String configKey;

    private final long timestamp = System.currentTimeMillis();

    @NoSign
    private String sign;

    public BizConfigParam() {
        generateSign();
    }

    /**
     * Signs the current fields; call again after changing configKey.
     */
    public void generateSign() {
        sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
    }
}
