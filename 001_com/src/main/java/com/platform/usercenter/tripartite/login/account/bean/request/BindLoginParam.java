/*
 * Body for bindLogin. It holds the same two values as BindAndLoginParam, but in public fields. The
 * package list comes from BaseApp.mContext when the object is constructed.
 */
package com.platform.usercenter.tripartite.login.account.bean.request;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tripartite.login.account.bean.base.AccountBaseResponse;
import com.platform.usercenter.utils.PackageUtil;

/**
 * @描述: 绑定验证并登录
 */
public class BindLoginParam extends AccountBaseResponse {

    public boolean bindConfirm;//是否确认绑定
    public String[] packages;

    public BindLoginParam(boolean bindConfirm) {
        packages = PackageUtil.getSupportLoginPkgs(BaseApp.mContext);
        this.bindConfirm = bindConfirm;
    }
}
