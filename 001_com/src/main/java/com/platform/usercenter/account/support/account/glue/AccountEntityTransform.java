package com.platform.usercenter.account.support.account.glue;

import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.platform.usercenter.account.api.entity.entity.PublicAccountEntity;

/** Turns the account SDK's signed-in account into the entity that other modules are given. */
public final class AccountEntityTransform {

    private AccountEntityTransform() {
    }

    /** Null in, null out. Without user info only the sign-in state, token and device id are set. */
    public static PublicAccountEntity parseSignInAccount2Entity(SignInAccount account) {
        if (account == null) {
            return null;
        }
        PublicAccountEntity entity = new PublicAccountEntity(account.isLogin, account.token, account.deviceId);
        BasicUserInfo userInfo = account.userInfo;
        if (userInfo != null) {
            entity.accountName = userInfo.accountName;
            entity.ssoid = userInfo.ssoid;
            entity.userName = userInfo.userName;
            entity.avatarUrl = userInfo.avatarUrl;
            entity.userNameNeedModify = userInfo.userNameNeedModify;
            entity.country = userInfo.country;
        }
        return entity;
    }
}
