/*
 * Base for old-style signed request beans that also carry package names, filled once during
 * construction.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.utils.PackageUtil;

import log.Logger;

/**
 * @描述: 基础的请求参数基类(带 客户端包名
 * 基于旧的签名方法
 */
public abstract class BaseOldPackageRequest<T extends BaseOldRequestBean<T>> extends BaseOldRequestBean<T> {

    private String[] packages;

    protected BaseOldPackageRequest() {
        try {
            packages = HtClient.get().getComponentService().getProvider(IDiffProvider.class).needPackInfo();
        } catch (Exception e) {
            Logger.info(e.getMessage());
            // Any exception from the provider chain falls back to the supported login packages for
            // the app context; the message is only logged.
            packages = PackageUtil.getSupportLoginPkgs(HtClient.get().getContext());
        }
    }
}
