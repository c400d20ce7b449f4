/*
 * Describes what a client-side validation method supplies for login/register: its type id, whether
 * the device supports it, request parameters, icon and text resources, and the fragment to show;
 * LoginRegisterTypeConfig delegates its accessors to it.
 */
package com.platform.account.sign.config.bean;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import java.util.Map;

@Keep
public interface ILoginRegisterLocalConfig {

    /**
     * 验证方式Id
     */
    String loginRegisterTypeId();

    default boolean isCollectionTelEntity(String areaCode) {
        return false;
    }

    /**
     * 判断本地客户端是否有效支持
     */
    boolean isLocalSupport(Context context);

    /**
     * By default returns a new LocalSupportValidTypeConfig built from false and null on each call.
     */
    default LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return new LocalSupportValidTypeConfig(false, null);
    }

    /**
     * 构建请求参数
     */
    default void fillRequestParam(Context context, LoginRegisterSourceInfo loginRegisterSourceInfo, Map<String, Object> params) {
    }

    int getSecondLoginIcon();

    int getSecondTextString();

    Class<? extends Fragment> getMainFragment(String type);

    default boolean isSupportMain() {
        return true;
    }

    default boolean isSupportSecond() {
        return true;
    }

    /**
     * Zero stands for no text resource; LoginRegisterTypeConfig also returns zero when it has no
     * provider.
     */
    default int getValidTypeText(String type) {
        return 0;
    }

    default boolean isThirdAppAuthType() {
        return false;
    }

    default boolean isUseDefaultConfig(Map<String, Object> countryCode) {
        return false;
    }
}
