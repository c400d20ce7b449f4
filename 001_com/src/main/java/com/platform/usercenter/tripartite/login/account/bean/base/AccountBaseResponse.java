package com.platform.usercenter.tripartite.login.account.bean.base;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

/**
 * Base of the third-party account request beans: they carry the process token that
 * ThirdAccountViewModel.saveProcessToken stored last; callers may set another one.
 */
public class AccountBaseResponse {

    public String processToken = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");

}
