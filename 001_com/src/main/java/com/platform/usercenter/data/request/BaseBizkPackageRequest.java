/*
 * Base for request beans that also carry package names, filled once at construction from the
 * IDiffProvider component, or from PackageUtil's supported login packages when that lookup throws.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.PackageUtil;

public class BaseBizkPackageRequest<T extends BaseBizkRequestBean<T>> extends BaseBizkRequestBean<T>{
    /**
     * Stays null if both lookups fail, because the inner catch discards the error.
     */
    private String[] packages;

    protected BaseBizkPackageRequest(){
        try {
            packages = HtClient.get().getComponentService().getProvider(IDiffProvider.class).needPackInfo();
        } catch (Exception e) {
            try {
                UCLogUtil.e(e.getMessage());
                // 不兼容兜底策略
                packages = PackageUtil.getSupportLoginPkgs(HtClient.get().getContext());
            } catch (Throwable ex) {
            }
        }
    }
}
