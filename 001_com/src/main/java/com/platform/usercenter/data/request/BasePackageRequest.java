/*
 * Base for request beans that carry package names plus each package's signature digest, built at
 * construction as parallel arrays where pkgSigns[i] belongs to packages[i]. The names come from
 * the IDiffProvider component. On any exception, the fallback supported login packages are used
 * instead.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.PackageUtil;

public class BasePackageRequest<T extends BaseBizkRequestBean<T>> extends BaseBizkRequestBean<T>{
    private String[] packages;

    /**
     * Marked NoSign, so the digests stay out of the signature while packages is not excluded.
     */
    @NoSign
    private String[] pkgSigns;
    
    protected BasePackageRequest(){
        try {
            packages = HtClient.get().getComponentService().getProvider(IDiffProvider.class).needPackInfo();
            // A null list from needPackInfo, or a failing digest lookup, lands in the catch block.
            // There both packages and pkgSigns are rebuilt from the fallback list.
            int size = packages.length;
            pkgSigns = new String[size];
            for (int i = 0; i < size; i++) {
                pkgSigns[i] = ApkInfoHelper.getSignatureDigest(packages[i], BaseApp.mContext);
            }
        } catch (Exception e) {
            try {
                UCLogUtil.e(e.getMessage());
                // 不兼容兜底策略
                packages = PackageUtil.getSupportLoginPkgs(HtClient.get().getContext());
                // Sized from the fallback list so the indices stay aligned with packages.
                pkgSigns = new String[packages.length];
                for (int i = 0; i < packages.length; i++) {
                    pkgSigns[i] = ApkInfoHelper.getSignatureDigest(packages[i], BaseApp.mContext);
                }
            } catch (Throwable ex) {
            }
        }
    }
}
