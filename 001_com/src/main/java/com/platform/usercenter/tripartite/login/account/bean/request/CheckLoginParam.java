/*
 * Body for checkAndLogin. Its only own field is the supported package list, which is computed from
 * BaseApp.mContext when the object is constructed.
 */
package com.platform.usercenter.tripartite.login.account.bean.request;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tripartite.login.account.bean.base.AccountBaseResponse;
import com.platform.usercenter.utils.PackageUtil;

/**
 * @描述: 校验登录
 */
public class CheckLoginParam extends AccountBaseResponse {

    public String[] packages;

    public CheckLoginParam() {
        packages = PackageUtil.getSupportLoginPkgs(BaseApp.mContext);
    }

}
