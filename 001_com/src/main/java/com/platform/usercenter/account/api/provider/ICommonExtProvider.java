package com.platform.usercenter.account.api.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.Map;

/**
 *
 * 附加内容
 */
public interface ICommonExtProvider extends IProvider {

    /**
     * @return 获取账号域名
     */
    String getAccountBaseUrl();

    /**
     * @return 获取注册id
     */
    String getRegisterID();

    /**
     * 获取账号Switch
     * @param key key
     * @return
     *          获取账号Switch
     */
    default boolean getSwitchStatus(String key) {
        // When an implementation does not override this, every switch reads as on, whatever the
        // key.
        return true;
    }

    /**
     * 上传数据
     * @param map 数据
     */
    default void upload(Map<String, String> map) {
    }

    /**
     * 当前WiFi的ssid
     * @return ssid
     */
    default String getWifiSsid() {
        // When not overridden this returns an empty string, not null.
        return "";
    }

    /**
     * 获取buz地区
     * @return 获取地区
     */
    String getBuzRegion();

    /**
     * 是否为欧盟用户
     * @return true 是 false 否
     */
    default boolean isEU() {
        // Implementations that don't override this report every user as non-EU.
        return false;
    }

    /**
     * 版本号
     * @return 版本号
     */
    default String instantVerson() {
        // When not overridden this returns an empty string, not null.
        return "";
    }

    /**
     * 刷新白名单
     */
    void refreshWhiteList();

    /**
     * @return 应用图标id（通知栏小图标）
     */
    int getAppIconId();
}
