/*
 * Routed provider contract for passkeys: whether to show them, registration from two entry points,
 * authentication from an Activity, and account-bound setup and clearing. Results arrive through
 * PasskeyCallback.
 */
package com.platform.usercenter.api;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IPasskeyProvider extends IProvider {

    /**
     * 是否展示passkey
     * @return boolean
     */
    boolean isPkCanShow();


    /**
     * 账号创建注册passkey按钮
     */
    void passkeyRegistration(PasskeyCallback<String> callback);

    /**
     * 安全中心创建注册passkey按钮
     */
    void passkeyRegistrationSafe(String userName, String buc, String userType, PasskeyCallback<String> callback);

    /**
     * passkey触发认证流程，调用fido
     */
    void passkeyAuthentication(Activity activity, PasskeyCallback<Object> callback);

    /**
     * 初始化和用户id相关的passkey配置信息
     */
    void initPasskey(long acId);

    /**
     * 清除passkey key相关的信息 包含ssoId
     */
    void clearPasskey();

    /**
     * QR parsing reports through PasskeyQRCallback, which separates unsupported service and
     * missing passkey from general failure.
     */
    void passkeyQrParse(Activity activity, String url, PasskeyQRCallback callback);
}
