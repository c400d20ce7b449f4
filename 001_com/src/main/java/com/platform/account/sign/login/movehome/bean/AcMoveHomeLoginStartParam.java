package com.platform.account.sign.login.movehome.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

/**
 * Start parameters of the sign-in with the account brought over from the old phone.
 */
@Keep
public class AcMoveHomeLoginStartParam extends LoginRegisterStartParam {

    public AcMoveHomeLoginStartParam(boolean isLogin, LoginRegisterSourceInfo sourceInfo, String loginRegisterTypeId) {
        super(isLogin, sourceInfo, loginRegisterTypeId);
    }
}
