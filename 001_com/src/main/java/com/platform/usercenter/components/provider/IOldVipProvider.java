package com.platform.usercenter.components.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.components.proxy.entity.Callback;
import com.platform.usercenter.components.proxy.entity.event.BusEvent;

/**
 * @Description: 老 VIP 提供商
 */
public interface IOldVipProvider extends IProvider {
    /**
     * 设置卡券角标和是否有权益
     * @param busEvent
     */
    void setLocalSettings(BusEvent busEvent);

    /**
     * 设置卡券是否有权益
     *
     * @param key      调用传入key值
     * @param callback
     */
    void loadOldVipCallback(String key, Callback<Integer, Integer> callback);

    /**
     * 打开 VIP 中心
     *
     * @param context
     */
    void openOldVip(Context context);

    /**
     * 带跳转参数进入"VIP中心"二级页面
     *
     * @param context
     * @param data    String, 携带的额外数据
     * @param extra   String, 附加参数
     */
    void openOldVipWithParams(Context context, String data, String extra);

    /**
     * 刷新以上数据
     */
    void refreshOldVip();
}
