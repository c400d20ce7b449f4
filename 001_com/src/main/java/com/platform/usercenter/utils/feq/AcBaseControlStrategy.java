/*
 * Abstract base for request frequency control strategies, holding the Android context that
 * subclasses use when implementing the interception callbacks.
 */
package com.platform.usercenter.utils.feq;

import android.content.Context;

import org.json.JSONObject;

/**
 * @Description 接口请求频率控制策略抽象类
 */
public abstract class AcBaseControlStrategy implements IAcFreqControlStrategy {
    protected Context mContext;

    public AcBaseControlStrategy(JSONObject config, Context context) {
        mContext = context;
    }
}
