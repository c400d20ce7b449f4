/*
 * Body for bindAndLogin. It carries the bind confirmation flag and the supported login package
 * list, which is read from BaseApp.mContext at construction, so that context must already be set.
 */
package com.platform.usercenter.tripartite.login.account.bean.request;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tripartite.login.account.bean.base.AccountBaseResponse;
import com.platform.usercenter.utils.PackageUtil;

/**
 * @描述:   绑定手机号
 */
public class BindAndLoginParam extends AccountBaseResponse {

    private boolean bindConfirm;//是否确认绑定
    private String[] packages;

    public BindAndLoginParam(boolean bindConfirm) {
        this.bindConfirm = bindConfirm;
        packages = PackageUtil.getSupportLoginPkgs(BaseApp.mContext);
    }
}
